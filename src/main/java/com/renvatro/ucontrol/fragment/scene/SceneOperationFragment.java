/*
 * Screen for adding or editing a scene: the edit and add factories set the alias and the mode in
 * the arguments, and a SceneOperation does the saving. The component list shown in a drag-sortable
 * adapter is built from the operation's selected components, which toSettings later serializes.
 * Buttons append nested scenes or delays, open the component picker, remove items and save after
 * validation. EventBus delivers picked components, chosen built-in pictures and the cloud's update
 * response.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.ComponentSortAdapter;
import com.renvatro.ucontrol.adapter.UDeviceAdapter;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.device.DelayDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.utils.ResourceUtils;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.widget.UDrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneOperationFragment extends USwipeFragment<MainActivity> {
    public static final String KEY_EDIT_SCENE = "edit_scene";
    public static final String KEY_SCENE_ALIAS = "alias";
    public static final String KEY_ICON_URL = "icon_url";
    public static final String KEY_ICON_SOURCE = "icon_source";
    public static final String KEY_SCENE_INDEX = "scene_index";

    /**
     * The icon url and source are passed only for an uploaded icon that is non-empty and not the
     * literal "icon".
     */
    public static SceneOperationFragment edit(String alias, Scene scene,int scene_index) {
        SceneOperationFragment fragment = new SceneOperationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENE_ALIAS,alias);
        bundle.putBoolean(KEY_EDIT_SCENE,true);
        bundle.putInt(KEY_SCENE_INDEX,scene_index);
        if (TextUtils.equals("upload",scene.icon_source)
                && !TextUtils.isEmpty(scene.icon) && !TextUtils.equals("icon",scene.icon)){
            bundle.putString(KEY_ICON_URL,scene.icon);
            bundle.putString(KEY_ICON_SOURCE,scene.icon_source);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SceneOperationFragment add(String alias){
        SceneOperationFragment fragment = new SceneOperationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENE_ALIAS,alias);
        bundle.putBoolean(KEY_EDIT_SCENE,false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        // Theme type 1 uses its own layout; every other theme uses the default one.
        if (UApp.getThemeType() == 1)
            return R.layout.fragment_scene_operation_fulandot;
        return R.layout.fragment_scene_operation;
    }


    @BindString(R.string.scene_add_components)
    public String add_components;

    @BindString(R.string.scene_add_photo)
    public String add_scene_photo;

    @BindString(R.string.scene_name)
    public String scene_name;


    @BindView(R.id.rv_scene)
    public RecyclerView rv_scene;
    @BindView(R.id.tv_scene_id)
    public TextView tv_scene_id;

    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.et_name)
    public EditText et_name;

    public boolean isEdit = false;
    public boolean isPublicScene = false;
    public String alias = "scene_setting";

    private UDeviceAdapter<Device> mComponentAdapter;

    private SceneOperation mSceneOperation;

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // add or edit
        Bundle bundle = getArguments();

        isEdit = bundle.getBoolean(KEY_EDIT_SCENE,false);

        // A missing alias falls back to "scene_setting", which counts as private.
        alias = bundle.getString(KEY_SCENE_ALIAS,"scene_setting");
        isPublicScene = TextUtils.equals("public_scene_setting",alias);

        // Created before the adapter, because the adapter is built from this operation's selected
        // components.
        mSceneOperation = SceneOperation.newInstance(this, isEdit);

        rv_scene.setHasFixedSize(true);
        rv_scene.addItemDecoration(new ESpacesItemDecoration(5));
        EViewUtils.vertical(getContext(), rv_scene);
        mComponentAdapter = new UDeviceAdapter<>(getContext(), mSceneOperation.getSelectedComponents());
        rv_scene.setAdapter(mComponentAdapter);
        // The adapter reports when its list becomes empty or not, keeping the clock and remove
        // buttons in step.
        mComponentAdapter.setOnEmptyListener(new ComponentSortAdapter.OnEmptyListener() {
            @Override
            public void onEmpty(boolean empty) {
                isOperateable(empty);
            }
        });
        mComponentAdapter.setIsPublicScene(isPublicScene);
        new UDrag<Device>(rv_scene, mComponentAdapter);

        isOperatable();
    }


    @BindView(R.id.iv_clock)
    public ImageView iv_clock;
    @BindView(R.id.iv_remove)
    public ImageView iv_remove;
    @BindView(R.id.iv_component)
    public ImageView iv_component;

    /**
     * Enabled buttons are drawn at full opacity and disabled ones at half.
     */
    private void clockEnable() {
        iv_clock.setEnabled(true);
        iv_clock.setAlpha(1.0f);

    }

    private void clockDisable() {
        iv_clock.setEnabled(false);
        iv_clock.setAlpha(0.5f);
    }

    private void removeEnable() {
        iv_remove.setEnabled(true);
        iv_remove.setAlpha(1.0f);
    }

    private void removeDisable() {
        iv_remove.setEnabled(false);
        iv_remove.setAlpha(0.5f);
    }

    /**
     * A non-empty list enables both clock and remove; an empty one disables both.
     */
    private void isOperateable(boolean isEmpty) {
        if (!isEmpty) {
            clockEnable();
            removeEnable();
        } else {
            clockDisable();
            removeDisable();
        }
    }

    private void isOperatable() {
        boolean isEmpty = mComponentAdapter.isEmpty();
        isOperateable(isEmpty);
    }


    @OnClick(R.id.iv_img)
    protected void onImgClick() {
        mSceneOperation.choose(this);
    }

    @OnClick(R.id.iv_scene)
    protected void onSceneClick() {

        // Every press appends a scene with scene_id 1. A second press therefore creates a
        // duplicate id, which checkoutDuplicateScene rejects on save.
        Scene scene = new Scene();
        scene.scene_id = 1;

        mComponentAdapter.append(scene);

        isOperatable();
    }


    @OnClick(R.id.iv_component)
    protected void onComponentClick() {

        List<Device> selectedComponents = mSceneOperation.getSelectedComponents();

        // The picker gets a copy of the list; its picks come back through onComponentEvent.
        activity().popFragment(SceneComponentFragment.scene(
                new ArrayList<>(selectedComponents), alias));

    }

    @OnClick(R.id.iv_clock)
    protected void onClockClick() {
        DelayDevice delay = new DelayDevice();
        mComponentAdapter.append(delay);
        // Scrolls to the delay just appended at the end.
        rv_scene.scrollToPosition(mComponentAdapter.getDatas().size() - 1);

        isOperatable();
    }

    @OnClick(R.id.iv_remove)
    protected void onRemoveClick() {
        mComponentAdapter.onRemoveClick();
    }

    @OnClick(R.id.tv_save)
    protected void onSaveClick() {
        // The checks run in order: the name must be non-empty, then unused, then free of repeated
        // scene ids. Only a Mars window scene may be saved without components.
        String newName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            mSceneOperation.showToolTip(et_name,scene_name);
            return;
        }
        if (mSceneOperation.containsName(newName)) {
            activity().shortToast(R.string.scene_name_exists);
            return;
        }
        if (checkoutDuplicateScene()){
            activity().shortToast(R.string.scene_id_duplicate);
            return;
        }

        if (mSceneOperation.isMarsWindowScene()){
            mSceneOperation.upload(alias);
            return;
        }

        if (mSceneOperation.getSelectedComponents().isEmpty()) {
            activity().shortToast(R.string.scene_add_components);
            return;
        }


        mSceneOperation.upload(alias);


    }

    /**
     * Only Scene entries are compared, by scene_id text. Example: [Scene 3, Delay, Scene 3]
     * returns true at the second Scene 3.
     */
    private boolean checkoutDuplicateScene(){
        List<Device> datas = mComponentAdapter.get();
        if (datas == null || datas.isEmpty()) return false;

        List<String> segment = new ArrayList<>();
        for (Device device:datas){
            if (device instanceof Scene){
                Scene scene = (Scene) device;
                String scene_id = String.valueOf(scene.scene_id);
                if (segment.contains(scene_id))
                    return true;
                segment.add(scene_id);
            }
        }
        return false;
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onComponentEvent(ComponentEvent event){
        // The event is consumed through remove before its devices are appended; a null or empty
        // device list only refreshes the buttons.
        if (isDetached()) return;
        event.remove();
        List<Device> devices = event.devices;
        if(!EUtils.isEmpty(devices))
            mComponentAdapter.append(devices);

        isOperatable();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        if (isDetached()) return;

        // Only update responses are handled. The loading view is dismissed, and a success re-posts
        // the action sticky before closing the screen.
        if (SceneOperation.isUpdateManualScene(event.getAction())) {
            mSceneOperation.dismiss();
            if (event.successful()) {

                EventBus.getDefault().postSticky(event.getAction());
                activity().popBackStack();
            } else {
                String error = UConstant.errorMsg(getContext(), event);
                activity().error(error);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the add or edit mode; theme type 1 also hides the add button.
        activity().title(isEdit ? R.string.scene_title_edit : R.string.scene_title_add);
        if (UApp.getThemeType() == 1){
            activity().hideAdd();
        }
    }

    @Override
    public void onDestroy() {
        // The reference is cleared after releasing the operation's resources.
        mSceneOperation.onDestroy();
        mSceneOperation = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to the photo helper.
        mSceneOperation.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSceneOperation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onCommonPicturesEvent(CommonPictures common) {
        // Removing the sticky event first stops it from being delivered again when this subscriber
        // registers later. The picture is drawn from a drawable looked up by name, with a fallback
        // icon as placeholder and error image.
        EventBus.getDefault().removeStickyEvent(common);
        // 设置 scene photo icon
        //通过CommonPictures 获取图片id
        int photoId = ResourceUtils.drawable(common.image_name);
        Glide.with(getContext())
                .fromResource()
                .load(photoId)
                .error(R.drawable.dining_2_scene_icon)
                .placeholder(R.drawable.dining_2_scene_icon)
                .into(iv_img);
        mSceneOperation.onCommonPicturesResult(common);
    }

}
