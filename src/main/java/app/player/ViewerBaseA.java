/*
 * Final subclass of BaseRepository that adds no members of its own.
 */
package app.player;

import com.evberio.hey.library.origin.base.BaseRepository;

public final class ViewerBaseA extends BaseRepository{
}
