/*
 * Final subclass of BaseViewModel that adds no members of its own.
 */
package app.player;

import com.evberio.hey.library.origin.base.BaseViewModel;

public final class VideoPlayerBaseB extends BaseViewModel {
}
