package com.evnonex.photogrid;

import android.app.Activity;

/** The photo grid that Start opens; the start screen names nothing else of it. */
public class MainActivity extends Activity {
}
