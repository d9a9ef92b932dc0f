/*
 * Opens streams on files in the app's assets via the AssetManager passed in; a missing file throws
 * IOException, and callers close each stream. externalPath holds the external storage root plus a
 * separator.
 */
package com.calverio.framework.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import com.calverio.framework.AssetOpener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileIO implements AssetOpener {
    AssetManager assets;
    String externalPath;
	
    public AssetFileIO(AssetManager assets) {
        this.assets = assets;
        this.externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    @Override
    public InputStream open(String fileName) throws IOException {
        return assets.open(fileName);
    }
}
