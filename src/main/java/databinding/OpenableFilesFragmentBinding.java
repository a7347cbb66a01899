/*
 * Binds the openable file layout. bind casts the root to LinearLayout and finds, by id, the title,
 * progress bar, error message and the download and cancel buttons. Each is exposed as a public
 * final field for the caller to show, hide or wire up.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/openable_files_fragment. */
public final class OpenableFilesFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView openableFileTitle;
    public final ProgressBar openableFileProgress;
    public final TextView openableFileErrorMessage;
    public final Button openableFileDownload;
    public final Button openableFileCancel;

    /**
     * Keeps the views exactly as bind found them. The constructor is private, so bind is the only
     * way to build one.
     */
    private OpenableFilesFragmentBinding(LinearLayout rootView, TextView openableFileTitle, ProgressBar openableFileProgress, TextView openableFileErrorMessage, Button openableFileDownload, Button openableFileCancel) {
        this.rootView = rootView;
        this.openableFileTitle = openableFileTitle;
        this.openableFileProgress = openableFileProgress;
        this.openableFileErrorMessage = openableFileErrorMessage;
        this.openableFileDownload = openableFileDownload;
        this.openableFileCancel = openableFileCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each findViewById searches the root's whole tree. An id absent from the layout leaves that
     * field null, and a root that is not a LinearLayout throws ClassCastException.
     */
    public static OpenableFilesFragmentBinding bind(View rootView) {
        return new OpenableFilesFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.openable_file_title),
            rootView.findViewById(R.id.openable_file_progress),
            rootView.findViewById(R.id.openable_file_error_message),
            rootView.findViewById(R.id.openable_file_download),
            rootView.findViewById(R.id.openable_file_cancel));
    }
}
