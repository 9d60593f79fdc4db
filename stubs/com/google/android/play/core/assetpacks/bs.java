// Stand-in for Play Core's asset pack state (compile only; nothing in the app starts it).
package com.google.android.play.core.assetpacks;

public class bs {
}
