package com.zalbevik.ringtone.scratch;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.zalbevik.ringtone.Media;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.network.entity.MusicListRespBean;
import com.zalbevik.ringtone.network.repository.home.HomeRequest;
import com.zalbevik.ringtone.ui.videoproduce.TemplateImageBean;
import com.zalbevik.ringtone.ui.videoproduce.TemplateImageView;
import com.zalbevik.ringtone.utils.video.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    @Test
    public void all() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        List<String> uris = Media.pictures(3);
        try (java.io.InputStream in = app.getContentResolver().openInputStream(android.net.Uri.parse(uris.get(1)))) { System.out.println("stream " + in + " " + in.available()); }
        Bitmap b = MediaFile.decode(app, uris.get(1), 100, 100);
        System.out.println("decoded " + b.getWidth() + "x" + b.getHeight() + " px " + Integer.toHexString(b.getPixel(5, 5)));
        LiveData<List<MusicListRespBean>> music = HomeRequest.INSTANCE.musicList(app, 20, 3, "");
        Wait.until(() -> music.getValue() != null);
        System.out.println("page3 " + music.getValue().size() + " " + music.getValue().get(0).name + " " + music.getValue().get(0).url);
        LiveData<List<TemplateImageBean>> t = HomeRequest.INSTANCE.pictureTemplate(app);
        Wait.until(() -> t.getValue() != null);
        TemplateImageBean bean = t.getValue().get(5);
        System.out.println("template " + bean.name + " " + bean.number + " slots " + bean.getContentUserImage().size());
        for (TemplateImageBean.TemplateAttrsBean l : bean.getContentTemplateImage()) {
            l.templateBitmap = cn.sinata.xldutils.utils.BitmapUtils.INSTANCE.httpUrlToBitmap(l.layout_file);
            System.out.println("layer " + l.templateBitmap.getWidth() + " " + Integer.toHexString(l.templateBitmap.getPixel(1, 1)));
        }
        for (int i = 0; i < 3; i++) bean.getContentUserImage().get(i).layout_file = uris.get(i);
        TemplateImageView v = new TemplateImageView(app, bean.getContentUserImage(), bean.getContentTemplateImage(), 720, 1280);
        Bitmap out = cn.sinata.xldutils.utils.BitmapUtils.INSTANCE.transViewToBitmap(v, 720, 1280);
        System.out.println("drawn " + Integer.toHexString(out.getPixel(5, 5)) + " " + Integer.toHexString(out.getPixel(360, 200)) + " " + Integer.toHexString(out.getPixel(360, 640)) + " " + Integer.toHexString(out.getPixel(360, 1000)));
    }
}
