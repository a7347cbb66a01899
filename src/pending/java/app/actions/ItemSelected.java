package app.actions;

import com.bumptech.glide.c_2;

public final class ItemSelected extends c_2 {
  /**
   * Selected index as given; this class defines no value equality.
   */
  public final int position;

  public ItemSelected(int position) {
    this.position = position;
  }
}
