/*
 * Declares, without implementing any of it, read-only access to one item: readiness, validity,
 * loaded and closed flags, a stream, URL, tags, bitmap and title, plus okio and okhttp views and a
 * copy. It also counts as a Play services Result.
 */
package android.arch.lifecycle;

import android.graphics.Bitmap;
import android.os.IInterface;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import okio.Source;

public abstract interface Payload<T extends IInterface>
  extends com.google.android.gms.common.api.Result
{
  public abstract boolean isReady();

  public abstract boolean isValid();

  public abstract boolean isClosed();

  public abstract InputStream openStream();

  public abstract String getUrl();

  public abstract String[] getTags();

  public abstract boolean isLoaded();

  public abstract Bitmap getBitmap();

  public abstract String getTitle();

  /**
   * Only these last three methods declare IOException, so only their callers are forced to handle
   * it.
   */
  public abstract Source getSource()
    throws IOException;

  public abstract Response getResponse()
    throws IOException;

  public abstract Payload getCopy()
    throws IOException;
}
