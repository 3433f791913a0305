/*
 * Declares VersionControl access: a sync-filtered list as an RxJava Single, a nullable Cursor
 * lookup by id, and insert, update and delete by entity or id.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvatro.ucontrol.models.VersionControl;

import io.reactivex.Single;

import java.util.List;

public interface VersionControlDao {

    Single<List<VersionControl>> query(int sync);

    @Nullable
    Cursor vc(@NonNull String id);

    void insert(VersionControl versionControl);

    void update(VersionControl versionControl);

    void delete(VersionControl versionControl);

    void delete(@NonNull String id);

}
