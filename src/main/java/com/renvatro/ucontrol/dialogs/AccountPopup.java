/*
 * Drop-down list of saved accounts, read from UDatabase's account DAO, with a delete icon on each
 * row. onPopupCreated sets up the RecyclerView with an empty adapter, loads the accounts on a new
 * thread and refreshes the list on the main thread. popup(parent, iv) marks the anchor image as
 * selected while the list is open, and dismissing the popup clears that mark. The listener setters
 * pass their listener to the adapter, so they work only once onPopupCreated has created it.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.adapter.EAdapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.Account;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AccountPopup extends EBasePopup {
    private Adapter adapter;
    @BindView(R.id.rv_account) RecyclerView rv_account;
    private ImageView iv;

    /**
     * Passes the listener to the adapter, which is created in onPopupCreated, and the adapter
     * calls it after each delete.
     */
    public void setDeleteListener(DeleteListener deleteListener){
        adapter.setDeleteListener(deleteListener);
    }


    public AccountPopup(Context context) {
        super(context);
    }

    @Override
    protected void onPopupCreated(Context context) {
        EViewUtils.vertical(context, rv_account);
        // The adapter starts with an empty list so the RecyclerView has something to show until
        // the query returns.
        adapter = new Adapter(context, new ArrayList<Account>());
        rv_account.setAdapter(adapter);
        // The query runs on a new thread, and the result comes back to the main thread because
        // refresh updates views. A failed load calls the empty onError, so the list simply stays
        // empty.
        UDatabase.with().accountDao()
                .query()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Account>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<Account> s) {
                        adapter.refresh(s);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

        // Deselects the image stored by popup(); popup() must have set iv before the popup is
        // dismissed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv.setSelected(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_account;
    }

    public AccountPopup listener(EListener<Account> listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    @Override
    public void showPopup(View parent) {

    }
    /**
     * iv is stored and marked selected before the popup is shown, so the dismiss listener can
     * clear the mark later.
     */
    public void popup(View parent ,ImageView iv){
        this.iv = iv;
        iv.setSelected(true);
        showAsDropDown(parent);
        update();
    }


    private class Adapter extends UAdapter<Account> {
        private DeleteListener mDeleteListener;

        public void setDeleteListener(DeleteListener deleteListener){
            this.mDeleteListener = deleteListener;
        }

        public Adapter(Context context, List<Account> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            return R.layout.item_account;
        }

        @Override
        protected void bind(EAdapter.EHolder holder, Account account,int position) {
            TextView tv_account = holder.find(R.id.tv_account);
            ImageView iv_delete = holder.find(R.id.iv_delete);
            // A main account shows just its account text. Any other account adds its child account
            // in brackets, for example "abc ( 2 )".
            if (account.mainAccount())
                tv_account.setText(account.account);
            else
                tv_account.setText(account.account + " ( " + account.childAccount + " )");

            Log.i("111","account==="+account.toString());
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is deleted from the database first, then removed from the list, and
                    // then the delete listener is called. setDeleteListener must have been called
                    // before any delete icon is tapped.
                    UDatabase.with().accountDao().delete(account);
                    remove(account);
                    mDeleteListener.Delete();
                }
            });
        }
    }

    public interface DeleteListener{
        public void Delete();
    }
}
