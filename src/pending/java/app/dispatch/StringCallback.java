/*
 * Receives a string through Android's ValueCallback and passes it to one of two Bridge handlers or
 * drops it, as kind selects.
 */
package app.dispatch;

import android.webkit.ValueCallback;

import androidx.compose.material3.y6_2;

import dev.fenlario.core.bridge.Bridge;

import kotlin.Unit;

public final class StringCallback
    implements ValueCallback {
  public final int kind;

  public StringCallback(int i) {
    kind = i;
  }

  @Override
  public final void onReceiveValue(Object p) {
    int i = this.kind;
    // The cast runs before the switch, so even kind 1 throws ClassCastException for a non-String
    // value; null passes through.
    String message = (String) p;
    switch (i) {
      case 0:
        Bridge.b(message);
        break;
      case 1:
        {
          Unit unit = Unit.INSTANCE;
          break;
        }
      default:
        dev.fenlario.strada.Bridge.a(message);
        break;
    }
  }

  // This variant ignores every value it receives.
  public StringCallback(y6_2 source) {
    kind = 1;
  }
}
