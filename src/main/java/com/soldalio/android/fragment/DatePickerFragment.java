package com.soldalio.android.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog that starts on the date it is given as "d-m-y" (today when that text is not a
 * date) and hands the chosen date, month 1-based, to its parent fragment.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String DATE_PARAM = "date";

    public interface OnDateSelectedListener {
        void onDateSelected(int day, int month, int year);
    }

    public static DatePickerFragment newInstance(String date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString(DATE_PARAM, date);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        String date = getArguments() != null ? getArguments().getString(DATE_PARAM) : null;
        if (date != null) {
            String[] parts = date.split("-");
            try {
                if (parts.length == 3) {
                    int givenDay = Integer.parseInt(parts[0]);
                    int givenMonth = Integer.parseInt(parts[1]) - 1;
                    int givenYear = Integer.parseInt(parts[2]);
                    day = givenDay;
                    month = givenMonth;
                    year = givenYear;
                }
            } catch (NumberFormatException e) {
                // Not a date: the picker starts on today.
            }
        }
        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (getParentFragment() instanceof OnDateSelectedListener) {
            ((OnDateSelectedListener) getParentFragment()).onDateSelected(dayOfMonth, month + 1, year);
        }
    }
}
