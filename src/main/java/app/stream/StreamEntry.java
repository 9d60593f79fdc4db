/*
 * Immutable value holder that passes token and uid to BaseStreamEntry and keeps ten more public
 * final fields, among them an input stream over a ParcelFileDescriptor.
 */
package app.stream;

import android.os.ParcelFileDescriptor;

public final class StreamEntry
  extends BaseStreamEntry
{
  public final int code;
  public final long timestamp;
  public final String name;
  public final String path;
  public final int size;
  public final int flags;
  public final int index;
  public final long length;
  public final int mode;
  public final ParcelFileDescriptor.AutoCloseInputStream stream;
  
  public StreamEntry(int uid, String token, int code, long timestamp, String name, String path, int size, int flags, int index, long length, int mode, ParcelFileDescriptor.AutoCloseInputStream stream)
  {
    // The constructor takes uid before token but hands them to the base class as token, uid.
    super(token, uid);
    this.code = code;
    this.timestamp = timestamp;
    this.name = name;
    this.path = path;
    this.size = size;
    this.flags = flags;
    this.index = index;
    this.length = length;
    this.mode = mode;
    this.stream = stream;
  }
}
