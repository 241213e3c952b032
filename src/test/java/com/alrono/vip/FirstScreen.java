package com.alrono.vip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: MainFiveActivity in its host against the API stand-in. Prints the first screen's
 * texts and draws it to target/first-screen.png (README: mvn -q test -Dtest=FirstScreen).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstScreen extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        RecyclerView home = screen().findViewById(R.id.recyclerView);
        waitUntil(() -> home.getAdapter().getItemCount() > 0);
        View root = screen();
        System.out.println("First screen: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/first-screen.png");
    }
}
