/*
 * Opens a named asset as an InputStream; failures surface as IOException.
 */
package com.calverio.framework;

import java.io.IOException;
import java.io.InputStream;

public interface AssetOpener {
    InputStream open(String fileName) throws IOException;
}
