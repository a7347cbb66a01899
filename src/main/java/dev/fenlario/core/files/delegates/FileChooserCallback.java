/*
 * Adapts a Kotlin one-argument function to the file chooser: it receives a Uri array and passes
 * it, with the stored delegate, to one of two static FileChooserDelegate handlers chosen by kind.
 */
package dev.fenlario.core.files.delegates;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileChooserCallback implements Function1<Object, Object> {
    public final int kind;
    public final FileChooserDelegate delegate;
    public FileChooserCallback(FileChooserDelegate fileChooserDelegate, int i) {
        this.kind = i;
        this.delegate = fileChooserDelegate;
    }

    @Override
    public final Object invoke(Object p0) {
    	Uri[] uriArr = (Uri[]) p0;
    	int i = this.kind;
    	// Kind 0 routes to handleSelectedUris. Every other value, such as 1, routes to
    	// handleCapturedUris.
    	if (i == 0) {
    		FileChooserDelegate.handleSelectedUris(this.delegate, uriArr);
    	} else {
    		FileChooserDelegate.handleCapturedUris(this.delegate, uriArr);
    	}
    	return Unit.INSTANCE;
    }
}
