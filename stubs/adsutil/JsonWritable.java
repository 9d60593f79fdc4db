package adsutil;

import android.util.JsonWriter;

import java.io.IOException;

// Stand-in for the AdMob SDK's JSON-writable request part.
public interface JsonWritable {
    void writeParams(JsonWriter writer) throws IOException;
}
