/*
 * Shows a form for adding or editing a cable-TV favorite, with an image, a name and a number. The
 * two factories put the device into the arguments. For an edit they also add the favorite, its
 * position and, in some cases, an uploaded icon URL. onFragmentCreated picks a FavEdit or FavAdd
 * operation depending on whether a "favorite" argument exists. Every later click, activity result,
 * permission result and destroy call is handed to that operation. Replies to the save request
 * arrive through EventBus and either close the screen or show an error.
 */
package com.renvatro.ucontrol.fragment.fav;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.utils.UConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteOperationFragment extends USwipeFragment<MainActivity> {

    /**
     * Only "tv" is stored, so onFragmentCreated finds no "favorite" key and chooses the add
     * operation.
     */
    public static FavoriteOperationFragment add(CableTV ptz) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tv", ptz);
        FavoriteOperationFragment fragment = new FavoriteOperationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FavoriteOperationFragment edit(CableTV ptz, Favorite favorite, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tv", ptz);
        bundle.putParcelable("favorite", favorite);
        bundle.putInt("position", position);
        // The icon URL is passed only when the icon source is "upload", the icon is non-empty and
        // it is not the literal "icon"; in every other case the bundle has no "icon_url" key.
        if (TextUtils.equals("upload", favorite.icon_source) && !TextUtils.isEmpty(favorite.icon) && !TextUtils.equals("icon", favorite.icon)) {
            bundle.putString("icon_url", favorite.icon);
        }
        FavoriteOperationFragment fragment = new FavoriteOperationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //image
    @BindView(R.id.iv_img)
    ImageView iv_img;
    //name
    @BindView(R.id.et_name)
    EditText et_name;
    //number
    @BindView(R.id.et_number)
    EditText et_number;

    /**
     * Assigned only in onFragmentCreated once arguments are found; every click and lifecycle
     * handler below calls straight into it.
     */
    private FavOperation mOperation;

    @Override
    protected int layout() {
        // Theme type 1 selects the alternate layout; any other value falls through to the default
        // layout.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_favorite_operation_fulandot;
        }
        return R.layout.fragment_favorite_operation;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments there is neither a device nor a favorite to work on, so the screen
        // removes itself instead of building an operation.
        if (bundle == null) {
            activity().popBackStack();
            return;
        }
        if (bundle.containsKey("favorite")) {
            mOperation = FavEdit.with(this);
        } else {
            mOperation = FavAdd.with(this);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
    }

    @OnClick(R.id.btn_confirm)
    protected void onSaveClick() {
        // Both fields must contain non-whitespace text; otherwise the click is ignored without any
        // message and nothing is uploaded.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            return;
        }
        mOperation.upload("cable_TV");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Replies can still be delivered after the fragment is detached; those are dropped.
        if (isDetached()) return;
        // Only actions accepted by the FavOperation check are handled, and the operation is
        // dismissed whether the request succeeded or not.
        if (FavOperation.isUpdateManualAccountPiUiData(response.getAction())) {
            mOperation.dismiss();
            if (response.successful()) {
                // The action is posted sticky so that a subscriber registering later, such as the
                // list screen returned to, still receives it after this screen is popped.
                EventBus.getDefault().postSticky(response.getAction());
                activity().popBackStack();
            } else {
                String msg = UConstant.errorMsg(getContext(), response);
                activity().error(msg);
            }
        }
    }

    @OnClick(R.id.iv_img)
    protected void onImgClick() {
        mOperation.choose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mOperation.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mOperation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // The operation is torn down before the fragment's own destroy work runs.
        mOperation.onDestroy();
        super.onDestroy();
    }
}
