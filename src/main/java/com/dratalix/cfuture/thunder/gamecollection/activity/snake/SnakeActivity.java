package com.dratalix.cfuture.thunder.gamecollection.activity.snake;

import android.app.Activity;

// TODO skeleton, to be written
public class SnakeActivity extends Activity {
}
