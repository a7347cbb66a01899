/*
 * Inflates or binds the date sheet and keeps its views as fields. inflate always goes through
 * bind, so both paths resolve the same ids and give the same binding; the LinearLayout root is
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The views of the date sheet (layout date_picker): its title, the date field and the submit button. */
public final class DatePickerBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView title;
    public final TextInputLayout dateLayout;
    public final TextInputEditText dateInput;
    public final MaterialButton schedule;

    private DatePickerBinding(LinearLayout rootLayout, TextView title, TextInputLayout dateLayout,
                              TextInputEditText dateInput, MaterialButton schedule) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.dateLayout = dateLayout;
        this.dateInput = dateInput;
        this.schedule = schedule;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static DatePickerBinding inflate(LayoutInflater inflater) {
        // With no parent and false, the inflated view comes back detached, and the caller must
        // attach it wherever the sheet is shown.
        return bind(inflater.inflate(R.layout.date_picker, null, false));
    }

    public static DatePickerBinding bind(View view) {
        // The root must be a LinearLayout or the cast throws. Each child is looked up by id, and a
        // missing id leaves its field null rather than failing here.
        return new DatePickerBinding((LinearLayout) view, view.findViewById(R.id.title),
                view.findViewById(R.id.date_layout), view.findViewById(R.id.date_input), view.findViewById(R.id.schedule));
    }
}
