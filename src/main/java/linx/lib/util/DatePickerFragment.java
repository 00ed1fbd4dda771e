/*
 * A dialog fragment that opens a date picker on today's date and hands the picked date to its host
 * activity as a "dd/MM/yyyy" string through DatePickerFragmentListener. The listener is read from
 * the activity when the dialog is created, so the host must implement that interface.
 */
package linx.lib.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	DatePickerFragmentListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // Throws ClassCastException if the host activity doesn't implement
        // DatePickerFragmentListener.
        listener = (DatePickerFragmentListener) getActivity();
        
        // Create a new instance of DatePickerDialog and return it        
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }
    
    public void onDateSet(DatePicker view, int year, int month, int day) {
    	Calendar data = Calendar.getInstance();
    	// month arrives zero-based, as Calendar expects, so month 0 and day 5 format as "05/01/"
    	// followed by the year.
    	data.set(year, month, day);
    	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt","BR"));
    	String date = sdf.format(data.getTime());

		// listener is only null when onDateSet runs before onCreateDialog has set it.
		if (listener != null)
			listener.retornaData(date);
    	
    }
    
    /**
     * Implemented by the host activity to receive the formatted date.
     */
    public interface DatePickerFragmentListener {
    	public void retornaData(String data);
    }
}
