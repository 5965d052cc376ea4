/*
 * Shows the default avatar at once, then fetches the user's JPEG on an OkHttp background thread
 * and swaps it in on the view's thread once it decodes. The base URL comes from a new CoreManager,
 * so each call reads the saved apiUrl. A failed call or an undecodable body leaves the placeholder
 * in place.
 */
package com.cx.coolim.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cx.coolim.R;
import com.cx.coolim.ui.base.CoreManager;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AvatarHelper {
    private static final AvatarHelper INSTANCE = new AvatarHelper();

    public static AvatarHelper getInstance() {
        return INSTANCE;
    }

    public void displayAvatar(String userId, final ImageView imageView, boolean isThumb) {
        imageView.setImageResource(R.drawable.avatar_normal);
        String url = new CoreManager(imageView.getContext()).getConfig().AVATAR_URL + (isThumb ? "t/" : "o/") + userId + ".jpg";
        HttpUtils.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // decodeStream returns null for an empty or non-image body, which the null check
                // below turns into keeping the placeholder.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap != null) {
                    // Posting runs setImageBitmap on the thread that owns the view, because views
                    // may not be touched from the OkHttp thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
