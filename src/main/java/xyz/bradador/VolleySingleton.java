/*
 * Holds one process-wide Volley request queue and image loader, created on the first getInstance
 * call and reused afterwards. Images are cached in an ImageMemoryCache sized from the heap limit.
 * Contexts passed to later getInstance calls are ignored.
 */
package xyz.bradador;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static Context context;

    private VolleySingleton(Context context) {
        this.context = context;
        int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);

        // Maximum heap in kilobytes; the image cache takes an eighth of it.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                new ImageMemoryCache(this, maxMemory));
    }

    /**
     * Synchronized so that two threads cannot both build an instance; the context passed first is
     * the one kept.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if(instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {

        if(requestQueue == null) {
            // The queue is built from the application context, not the context the caller passed.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void addToRequestQueue(Request req)
    {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }
}
