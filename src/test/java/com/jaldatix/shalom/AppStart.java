package com.jaldatix.shalom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jaldatix.shalom.utility.App;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (README): the stand-in server, then the launcher activity under Robolectric;
 * prints what the screen shows and saves it as target/screen.png. Optional: -Dlogin=user:password
 * logs in from the launcher (a parent picks -Dchild, default 0), -Dtile=Title opens that tile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen;
        String login = System.getProperty("login", "");
        if (login.isEmpty()) {
            screen = launch();
        } else {
            String[] user = login.split(":", 2);
            MainActivity main = login(user[0], user[1]);
            if (!App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
                pickChild(main, Integer.getInteger("child", 0));
            }
            screen = main;
            String tile = System.getProperty("tile", "");
            if (!tile.isEmpty()) {
                screen = openTile(main, tile);
            }
        }
        Thread.sleep(500);
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
