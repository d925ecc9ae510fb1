package com.soldalio.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldalio.android.R;
import com.soldalio.android.model.creation.Post;

import butterknife.ButterKnife;

/**
 * The advanced settings of a post being written: private and anonymous, each switch showing what
 * it means while it is on, and the start and end dates, picked with DatePickerFragment.
 */
public class PostAdvancedFragment extends Fragment implements DatePickerFragment.OnDateSelectedListener {

    TextView anonymousDescription;
    TextView privateDescription;
    Switch privateSwitch;
    Switch anonymousSwitch;
    EditText startDay;
    EditText startMonth;
    EditText startYear;
    EditText endDay;
    EditText endMonth;
    EditText endYear;

    /**
     * Which date the open picker sets.
     */
    private boolean pickingStartDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_advanced, container, false);
        ButterKnife.bind(this, view);
        privateDescription.setVisibility(privateSwitch.isChecked() ? View.VISIBLE : View.GONE);
        anonymousDescription.setVisibility(anonymousSwitch.isChecked() ? View.VISIBLE : View.GONE);
        return view;
    }

    public void onPrivateSwitchChanged(Switch view, boolean checked) {
        privateDescription.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void onAnonymousSwitchChanged(Switch view, boolean checked) {
        anonymousDescription.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void showStartDatePickerDialog() {
        pickingStartDate = true;
        showDatePicker(startDay, startMonth, startYear);
    }

    public void showEndDatePickerDialog() {
        pickingStartDate = false;
        showDatePicker(endDay, endMonth, endYear);
    }

    private void showDatePicker(EditText day, EditText month, EditText year) {
        DatePickerFragment.newInstance(String.format("%s-%s-%s", day.getText(), month.getText(), year.getText()))
                .show(getChildFragmentManager(), "datePicker");
    }

    @Override
    public void onDateSelected(int day, int month, int year) {
        EditText[] fields = pickingStartDate
                ? new EditText[]{startDay, startMonth, startYear}
                : new EditText[]{endDay, endMonth, endYear};
        fields[0].setText(String.format("%02d", day));
        fields[1].setText(String.format("%02d", month));
        fields[2].setText(String.format("%04d", year));
    }

    /**
     * Writes the settings into the post; a date is "yyyy-MM-dd", or null while any of its fields
     * is empty.
     */
    public Post updatePost(Post post) {
        post.setPrivatePost(privateSwitch.isChecked());
        post.setAnonymous(anonymousSwitch.isChecked());
        post.setStartTime(date(startDay, startMonth, startYear));
        post.setEndTime(date(endDay, endMonth, endYear));
        return post;
    }

    private static String date(EditText day, EditText month, EditText year) {
        if (day.length() == 0 || month.length() == 0 || year.length() == 0) {
            return null;
        }
        return year.getText() + "-" + month.getText() + "-" + day.getText();
    }
}
