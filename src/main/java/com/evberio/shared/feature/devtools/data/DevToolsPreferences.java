/*
 * Opens a Preferences DataStore for the dev tools, backed by a file in the app's files directory,
 * and hands it to storage.BaseDataStore through getDataStore.
 */
package com.evberio.shared.feature.devtools.data;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import java.io.File;

public final class DevToolsPreferences extends storage.BaseDataStore {
  public final Context context;

  public final String dataStoreName;

  public final DataStore<Preferences> dataStore;

  /**
   * Each instance opens its own DataStore on the same file, so keep one per process; DataStore
   * fails reads and writes when two are active on one file.
   */
  public DevToolsPreferences(Context context) {
    this.context = context;
    // This name sets the path datastore/dev_tools.preferences_pb, so renaming it points the store
    // at a new, empty file.
    this.dataStoreName = "dev_tools";
    // Preferences store in the app's files, under that name
    this.dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, java.util.Collections.emptyList(),
        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
        () -> new File(context.getFilesDir(), "datastore/" + dataStoreName + ".preferences_pb"));
  }

  @Override
  public DataStore<Preferences> getDataStore() {
    return dataStore;
  }
}
