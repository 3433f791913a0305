/*
 * Builds a three-row list of languages and marks with a hook view the row whose code matches the
 * current language. A tap on another row stores the new code under Language.ALIAS, calls
 * ELanguage.onCreate on the application context and starts the app again from the splash screen in
 * a fresh task. The current code comes from the intent, else from ELanguage, and is folded so both
 * traditional variants mark the same row.
 */
package com.renvatro.ucontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.models.Language;
import com.renvatro.ucontrol.widget.HookView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Language choice: English, simplified or traditional Chinese. The choice is stored where
 * ELanguage reads it, and the app starts again from the splash screen in that language.
 */
public class LanguageActivity extends EBaseActivity {

    @BindView(R.id.rv_language)
    RecyclerView rv_language;

    /** The current language as SettingActivity passes it: "en", "zh", "zh-TW" or "zh-HK". */
    private String language;

    @Override
    protected int layout() {
        return R.layout.activity_language;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        language = getIntent().getStringExtra(Language.ALIAS);
        if (TextUtils.isEmpty(language)) language = ELanguage.language(this);
        // No row has zh-HK, so it is folded to zh-TW; without this no row would be marked.
        if ("zh-HK".equalsIgnoreCase(language)) language = "zh-TW";

        // Same order as R.array.language and SettingActivity: English, simplified, traditional.
        String[] names = getResources().getStringArray(R.array.language);
        List<Language> list = new ArrayList<>(3);
        list.add(of(names[0], "en"));
        list.add(of(names[1], "zh"));
        list.add(of(names[2], "zh-TW"));

        EViewUtils.vertical(rv_language);
        final Adapter adapter = new Adapter(this, list);
        rv_language.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Language>() {
            @Override
            public void onInvoked(View view, Language data, int position) {
                // A tap on the row already marked does nothing, so a restart happens only on a
                // real change; the compare ignores case, as bind() does.
                if (data.language.equalsIgnoreCase(language)) return;
                language = data.language;
                // The hook moves to the new row before the restart.
                adapter.notifyDataSetChanged();
                ESPUtils.setString(LanguageActivity.this, Language.ALIAS, data.language);
                ELanguage.onCreate(getApplicationContext());
                restart();
            }
        });
    }

    private void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK ends every screen in the task, so the whole app is built again
        // from the splash screen, not just this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private static Language of(String name, String language) {
        Language item = new Language();
        item.name = name;
        item.language = language;
        return item;
    }

    class Adapter extends UAdapter<Language> {

        Adapter(Context context, List<Language> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            // The row layout follows the app theme, with its own layout for type 1; both layouts
            // must hold tv_theme and hv_theme, which bind() looks up.
            return UApp.getThemeType() == 1 ? R.layout.item_theme_fulandot : R.layout.item_theme;
        }

        @Override
        protected void bind(final EAdapter.EHolder holder, final Language item, int position) {
            TextView tv = holder.find(R.id.tv_theme);
            HookView hv = holder.find(R.id.hv_theme);
            tv.setText(item.name);
            // INVISIBLE keeps the hook's space, so the text stays aligned whether the row is
            // marked or not.
            hv.setVisibility(item.language.equalsIgnoreCase(language) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
