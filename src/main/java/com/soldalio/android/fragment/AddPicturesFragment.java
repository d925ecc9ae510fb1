/*
 * Fragment showing a horizontal row of picture items for one picture slot, keyed by an integer
 * fragment id. The items and id arrive in the argument bundle built by newInstance, and onAttach
 * takes the host context as the click listener. onCreateView builds the adapter from both. New
 * images arrive as AddPictureEvent on the EventBus, which is registered in onCreate and
 * unregistered in onDetach, and only events whose id matches are added to this list.
 */
package com.soldalio.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalio.android.R;
import com.soldalio.android.event.AddPictureEvent;
import com.soldalio.android.fragment.RecyclerViewItem.PictureHelper;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a horizontal list of pictures.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnPictureInteractionListener}
 * interface.
 */
public class AddPicturesFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String PICTURE_ITEMS_PARAM = "picture_items";
    public static final String FRAGMENT_ID_PARAM = "fragment_id";
    private List<PictureHelper.PictureItem> mPictureItems;
    private int mFragmentId;
    private OnPictureInteractionListener mListener;

    private OptionPictureRecyclerViewAdapter mListAdapter;


    private RecyclerView mRecyclerView;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AddPicturesFragment() {
    }

    /**
     * The list is stored as a Serializable, so the List implementation passed in must be
     * serializable or the cast throws.
     */
    public static AddPicturesFragment newInstance(List<PictureHelper.PictureItem> items, int fragmentId) {

        AddPicturesFragment fragment = new AddPicturesFragment();
        Bundle args = new Bundle();
        args.putSerializable(PICTURE_ITEMS_PARAM, (Serializable) items);
        args.putInt(FRAGMENT_ID_PARAM, fragmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribes this fragment to AddPictureEvent; the matching unregister is in onDetach.
        EventBus.getDefault().register(this);

        // Without arguments the id stays 0 and the list stays null, which onCreateView treats as
        // an empty list.
        if (getArguments() != null) {
            mFragmentId = getArguments().getInt(FRAGMENT_ID_PARAM);
            mPictureItems = (List<PictureHelper.PictureItem>) getArguments().getSerializable(PICTURE_ITEMS_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_pictures, container, false);

        // Set the adapter
        mRecyclerView = view.findViewById(R.id.option_picture_list);
        Context context = mRecyclerView.getContext();
        PictureHelper pictureHelper = new PictureHelper();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<PictureHelper.PictureItem> pictureItems;
        // A non-empty argument list is shown. Otherwise the helper's ITEMS list backs the adapter
        // and the row stays hidden until a picture is added.
        if (mPictureItems != null && mPictureItems.size() >= 1) {
            pictureItems = mPictureItems;
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            pictureItems = pictureHelper.ITEMS;
            mRecyclerView.setVisibility(View.GONE);
        }

        // onAttach runs before onCreateView, so mListener already holds the host listener when the
        // adapter receives it.
        mListAdapter = new OptionPictureRecyclerViewAdapter(mFragmentId, pictureItems, mListener);
        mRecyclerView.setAdapter(mListAdapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at once with a
        // RuntimeException.
        if (context instanceof OnPictureInteractionListener) {
            mListener = (OnPictureInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPictureInteractionListener");
        }
    }

    /**
     * Runs on the main thread, which view changes require. An event for another fragment id adds
     * nothing, but the visibility check below still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNewPicture(final AddPictureEvent pictureEvent) {
        if (pictureEvent.fragmentId == mFragmentId)
            mListAdapter.addPicture(pictureEvent.imageUri, pictureEvent.imagePath);
        // Reveals the row hidden in onCreateView once the list holds at least one picture.
        if (mListAdapter.getList().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreate; clearing the listener drops the reference to
        // the host context.
        EventBus.getDefault().unregister(this);
        mListener = null;
    }

    /**
     * Lets the host register or unregister this fragment on the EventBus by hand, apart from the
     * lifecycle calls.
     */
    public void register(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnPictureInteractionListener {
        /**
         * Reports an interaction with the slot's fragment id and the picture item's id.
         */
        void onPictureInteraction(int fragmentId, String pictureItemId);
    }

    /**
     * Reads from the adapter, so it needs onCreateView to have run first.
     */
    public List<PictureHelper.PictureItem> getPictureList() {
        return mListAdapter.getPictureList();
    }
}
