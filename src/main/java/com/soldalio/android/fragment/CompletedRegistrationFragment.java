package com.soldalio.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.android.R;
import com.soldalio.android.model.registration.User;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnCompletedRegistrationListener} interface
 * to handle interaction events.
 * Use the {@link CompletedRegistrationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompletedRegistrationFragment extends Fragment {

    @BindView(R.id.welcome_message_view)
    TextView welcomeText;

    @BindView(R.id.registration_complete_button)
    TextView completeText;

    private User mUser;
    private OnCompletedRegistrationListener mListener;

    public CompletedRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param user The user who just registred
     * @return A new instance of fragment CompletedRegistrationFragment.
     */
    public static CompletedRegistrationFragment newInstance(User user) {
        CompletedRegistrationFragment fragment = new CompletedRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment is created without arguments. onCreateView then throws
            // on getEmail.
            mUser = (User) getArguments().getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_registration, container, false);
        ButterKnife.bind(this, view);

        // The welcome message shows the user's email address through the format placeholder in
        // message_welcome.
        welcomeText.setText(String.format(getString(R.string.message_welcome), mUser.getEmail()));
        completeText.setText(getString(R.string.or_start_using_app, getString(R.string.app_name)));

        return view;
    }
    @OnClick(R.id.registration_complete_button)
    public void onButtonPressed() {
        // Clicks after onDetach are ignored, because the listener has been cleared.
        if (mListener != null) {
            mListener.onCompleteClick();
        }
    }

    @OnClick(R.id.check_mail_button)
    public void onCheckMail() {
        if (mListener != null) {
            mListener.onCheckMailbox();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCompletedRegistrationListener) {
            mListener = (OnCompletedRegistrationListener) context;
        } else {
            // Fails fast so a host that forgets the interface is caught as soon as the fragment is
            // attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnCompletedRegistrationListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnCompletedRegistrationListener {
        void onCompleteClick();
        void onCheckMailbox();
    }
}
