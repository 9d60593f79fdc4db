// Stand-in for the AdMob SDK's JSON-writable request part.
package adsutil;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeParams(JsonWriter writer) throws IOException;
}
