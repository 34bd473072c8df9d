package com.dratalix.cfuture.thunder.gamecollection.activity.tetris;

import android.app.Activity;

// TODO skeleton, to be written
public class TetrisActivity extends Activity {
}
