package com.hg.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app from the launcher, lets the game run for ten
 * seconds and writes what the screen shows to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShot extends GameTest {

	@Test
	public void run() throws Exception {
		MainActivity main = launch();
		for (int i = 0; i < 500; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		View screen = main.getWindow().getDecorView();
		Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(image));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
