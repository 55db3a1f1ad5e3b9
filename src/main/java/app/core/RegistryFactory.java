/*
 * Builds a new Glide Registry and fills it with header parsers, bitmap, GIF and drawable decoders,
 * encoders, model-loader factories and transcoders, then returns it. The bitmap pool, array pool
 * and context come from fields of the b_2 instance, and the context's delegate map decides which
 * pair of bitmap decoders is used for ByteBuffer and InputStream. Some entries depend on the
 * environment: ParcelFileDescriptor paths are skipped under Robolectric, and MediaStore loaders
 * are added only from Android Q on. Several factories go in for the same source and target pair,
 * so the order of calls here is the order the registry receives them. Manifest modules must be
 * empty, and the optional generated module runs last on the finished registry.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.support.v4.media.a_2;

import app.bitmap.BitmapEncoder;
import app.bitmap.ConverterDecoder;
import app.bitmap.DefaultHeaderParser;
import app.bitmap.DownsampleDecoder;
import app.bitmap.Downsampler;
import app.bitmap.ImageTypeHeaderParser;
import app.bitmap.PassthroughDecoder;
import app.bitmap.RecyclableBitmapDecoder;
import app.bitmap.StreamBitmapDecoder;
import app.bitmap.VideoFrameDecoder;
import app.camera.CameraController;
import app.composite.CompositeTranscoder;
import app.decode.ResourceDecoder;
import app.delegates.SwitchingDelegate;
import app.delegates.TaggedDelegate;
import app.drawable.AnimationDecoder;
import app.drawable.ContentUriDecoder;
import app.events.StatisticsStrategy;
import app.frames.AssetFrameSource;
import app.gif.GifByteBufferDecoder;
import app.gif.GifDrawable;
import app.gif.GifStreamDecoder;
import app.loaders.AppContextLoaderFactory;
import app.managers.CalculatorManager;
import app.media.ResourceHolder;
import app.mediastore.MediaStoreLoaderFactory;
import app.model.ContentResolverLoaderFactory;
import app.model.ContextLoaderFactory;
import app.model.DataLoaderFactory;
import app.model.ModelKey;
import app.model.ResourceLoaderFactory;
import app.model.WrappedLoaderFactory;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.provider.DrawableTranscoder;
import app.provider.ImageHeaderParserRegistry;
import app.recycle.RecyclableBitmap;
import app.sensors.AltitudeDataSource;
import app.transcode.BitmapBytesTranscoder;
import app.url.UrlLoaderFactory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.b_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.data.h_2;
import com.bumptech.glide.load.data.m_2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RegistryFactory {

    public static Registry createRegistry(
            b_2 glide, List manifestModules,
            RegistryModule generatedAppGlideModule) {
        final BitmapPool bitmapPool = glide.c;
        final f_2 context = glide.v;
        final Context appContext = context.getApplicationContext();
        final SwitchingDelegate delegates = context.h;

        final Registry registry = new Registry();

        final DefaultHeaderParser defaultHeaderParser = new DefaultHeaderParser();
        final ImageHeaderParserRegistry headerParserRegistry = registry.g;
        // The parser list is shared, so each addition holds the lock of the registry object that
        // owns it.
        synchronized (headerParserRegistry) {
            headerParserRegistry.parsers.add(defaultHeaderParser);
        }

        final ImageTypeHeaderParser imageTypeHeaderParser = new ImageTypeHeaderParser();
        // Reads registry.g a second time, so both parsers end up in the same list, with the
        // default parser first.
        final ImageHeaderParserRegistry typeParserRegistry = registry.g;
        synchronized (typeParserRegistry) {
            typeParserRegistry.parsers.add(imageTypeHeaderParser);
        }

        final Resources resources = appContext.getResources();

        // This parser list is handed to the GIF and animation decoders, while the Downsampler
        // makes its own call to registry.e().
        final ArrayList parsers = registry.e();
        final ArrayPool arrayPool = glide.w;
        final GifByteBufferDecoder byteBufferGifDecoder =
                new GifByteBufferDecoder(appContext, parsers, bitmapPool, arrayPool);

        final StreamBitmapDecoder streamBitmapDecoder = new StreamBitmapDecoder(bitmapPool, new CameraController(11));
        final Downsampler downsampler =
                new Downsampler(
                        registry.e(), resources.getDisplayMetrics(), bitmapPool, arrayPool);
        final ResourceDecoder byteBufferBitmapDecoder;
        final ResourceDecoder streamBitmapDecoderInf;
        // The delegate target is cast to Map, so it has to be one. When it holds a c_2 key,
        // VideoFrameDecoder variants replace the Downsampler-based decoders for both ByteBuffer
        // and InputStream, and whichever pair is chosen also backs the BitmapDrawable entries
        // below.
        if (((Map) delegates.target).containsKey(c_2.class)) {
            streamBitmapDecoderInf = new VideoFrameDecoder(1);
            byteBufferBitmapDecoder = new VideoFrameDecoder(0);
        } else {
            byteBufferBitmapDecoder = new DownsampleDecoder(downsampler, 0);
            streamBitmapDecoderInf = new ConverterDecoder(2, downsampler, arrayPool);
        }

        // There are two Animation entries with Drawable results, one from InputStream (variant 1)
        // and one from ByteBuffer (variant 0), each with its own ResourceHolder built over the
        // shared parsers and array pool.
        registry.d(
                "Animation",
                InputStream.class,
                Drawable.class,
                new AnimationDecoder(new ResourceHolder(9, parsers, arrayPool), 1));
        registry.d(
                "Animation",
                ByteBuffer.class,
                Drawable.class,
                new AnimationDecoder(new ResourceHolder(9, parsers, arrayPool), 0));

        final ContentUriDecoder contentUriDecoder = new ContentUriDecoder(appContext);
        final BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        final BitmapBytesTranscoder bitmapBytesTranscoder = new BitmapBytesTranscoder();
        // JPEG at quality 100 applies to both the Bitmap-to-byte[] and the Drawable-to-byte[]
        // transcoders, because both use this one instance.
        bitmapBytesTranscoder.compressFormat = Bitmap.CompressFormat.JPEG;
        bitmapBytesTranscoder.quality = 100;
        final DrawableTranscoder drawableTranscoder = new DrawableTranscoder(1);
        final ContentResolver contentResolver = appContext.getContentResolver();

        // ByteBuffer and InputStream each get one object through registry.b; the InputStream
        // object is built with the shared array pool.
        registry.b(ByteBuffer.class, new DataLoaderFactory(5));
        registry.b(InputStream.class, new TaggedDelegate(18, arrayPool));
        registry.d("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder);
        registry.d("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoderInf);

        // ParcelFileDescriptor decoding is not registered when running under Robolectric.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // This decoder is added ahead of the plain streamBitmapDecoder for the same
            // ParcelFileDescriptor-to-Bitmap pair, so outside Robolectric that pair has two
            // decoders, and under Robolectric it has only one.
            registry.d(
                    "Bitmap",
                    ParcelFileDescriptor.class, Bitmap.class,
                    new DownsampleDecoder(downsampler, 1));
        }

        registry.d(
                "Bitmap",
                AssetFileDescriptor.class, Bitmap.class,
                new StreamBitmapDecoder(bitmapPool, new AssetFrameSource(11)));
        registry.d(
                "Bitmap",
                ParcelFileDescriptor.class, Bitmap.class,
                streamBitmapDecoder);
        // Bitmap models get the shared IDENTITY loader factory, PassthroughDecoder variant 0, and
        // the BitmapEncoder built above.
        registry.a(Bitmap.class, Bitmap.class, DataLoaderFactory.IDENTITY);
        registry.d("Bitmap", Bitmap.class, Bitmap.class, new PassthroughDecoder(0));
        registry.c(Bitmap.class, bitmapEncoder);

        // Each BitmapDrawable entry wraps the Bitmap decoder used for the same source type in a
        // ConverterDecoder with the resources, so both result types use the same decoding for
        // ByteBuffer, InputStream and ParcelFileDescriptor.
        registry.d(
                "BitmapDrawable", ByteBuffer.class, BitmapDrawable.class,
                new ConverterDecoder(resources, byteBufferBitmapDecoder));
        registry.d(
                "BitmapDrawable", InputStream.class, BitmapDrawable.class,
                new ConverterDecoder(resources, streamBitmapDecoderInf));
        registry.d(
                "BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class,
                new ConverterDecoder(resources, streamBitmapDecoder));
        // The BitmapDrawable encoder is built from the bitmap pool and the same BitmapEncoder that
        // Bitmap uses.
        registry.c(BitmapDrawable.class, new CalculatorManager(6, bitmapPool, bitmapEncoder));

        // The stream GIF decoder is given byteBufferGifDecoder, so both GifDrawable entries rely
        // on one GifByteBufferDecoder instance.
        registry.d(
                "Animation",
                InputStream.class, GifDrawable.class,
                new GifStreamDecoder(parsers, byteBufferGifDecoder, arrayPool));
        registry.d(
                "Animation",
                ByteBuffer.class, GifDrawable.class,
                byteBufferGifDecoder);
        registry.c(GifDrawable.class, new StatisticsStrategy(4));

        // RecyclableBitmap models get the identity loader, and a pool-backed decoder turns them
        // into Bitmap.
        registry.a(RecyclableBitmap.class, RecyclableBitmap.class, DataLoaderFactory.IDENTITY);
        registry.d(
                "Bitmap", RecyclableBitmap.class, Bitmap.class, new RecyclableBitmapDecoder(bitmapPool));

        // Uri decoding to Drawable and to Bitmap shares one ContentUriDecoder; for Bitmap it is
        // wrapped in a ConverterDecoder with the bitmap pool.
        registry.d("legacy_append", Uri.class, Drawable.class, contentUriDecoder);
        registry.d(
                "legacy_append", Uri.class, Bitmap.class,
                new ConverterDecoder(1, contentUriDecoder, bitmapPool));

        // h_2 variant 2 is always added, while variant 1 is added further down and only outside
        // Robolectric.
        registry.h(new h_2(2));

        // File models get entries for ByteBuffer, InputStream, ParcelFileDescriptor and File
        // itself; the InputStream and ParcelFileDescriptor factories are wrapped in
        // WrappedLoaderFactory.
        registry.a(File.class, ByteBuffer.class, new DataLoaderFactory(6));
        registry.a(File.class, InputStream.class, new WrappedLoaderFactory(new DataLoaderFactory(9)));
        registry.d("legacy_append", File.class, File.class, new PassthroughDecoder(2));
        registry.a(
                File.class,
                ParcelFileDescriptor.class, new WrappedLoaderFactory(new DataLoaderFactory(8)));
        registry.a(File.class, File.class, DataLoaderFactory.IDENTITY);

        registry.h(new m_2(arrayPool));

        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.h(new h_2(1));
        }

        final AppContextLoaderFactory resourceLoaderInputStreamFactory =
                new AppContextLoaderFactory(appContext, 2);
        final AppContextLoaderFactory resourceLoaderFileDescriptorFactory =
                new AppContextLoaderFactory(appContext, 1);
        final ContextLoaderFactory resourceLoaderDrawableFactory =
                new ContextLoaderFactory(appContext, 0);
        // Every resource-id factory goes in for both int.class and Integer.class, because a
        // primitive class and its boxed class are separate keys.
        registry.a(int.class, InputStream.class, resourceLoaderInputStreamFactory);
        registry.a(Integer.class, InputStream.class, resourceLoaderInputStreamFactory);
        registry.a(int.class, AssetFileDescriptor.class, resourceLoaderFileDescriptorFactory);
        registry.a(Integer.class, AssetFileDescriptor.class, resourceLoaderFileDescriptorFactory);
        registry.a(int.class, Drawable.class, resourceLoaderDrawableFactory);
        registry.a(Integer.class, Drawable.class, resourceLoaderDrawableFactory);
        registry.a(Uri.class, InputStream.class, new AppContextLoaderFactory(appContext, 3));
        registry.a(Uri.class, AssetFileDescriptor.class, new ContextLoaderFactory(appContext, 2));

        // A second set of int/Integer entries uses factories built from Resources rather than the
        // app context, which adds one more InputStream factory to each of those keys.
        final ResourceLoaderFactory resourceLoaderUriFactory = new ResourceLoaderFactory(resources, 1);
        final ResourceLoaderFactory resourceLoaderFileDescriptorUriFactory =
                new ResourceLoaderFactory(resources, 0);
        final TaggedDelegate resourceLoaderStreamUriFactory =
                new TaggedDelegate(17, resources);
        registry.a(Integer.class, Uri.class, resourceLoaderUriFactory);
        registry.a(int.class, Uri.class, resourceLoaderUriFactory);
        registry.a(
                Integer.class,
                AssetFileDescriptor.class, resourceLoaderFileDescriptorUriFactory);
        registry.a(
                int.class,
                AssetFileDescriptor.class, resourceLoaderFileDescriptorUriFactory);
        registry.a(Integer.class, InputStream.class, resourceLoaderStreamUriFactory);
        registry.a(int.class, InputStream.class, resourceLoaderStreamUriFactory);
        // String and Uri each get their own new TaggedDelegate(16) rather than one shared
        // instance.
        registry.a(String.class, InputStream.class, new TaggedDelegate(16));
        registry.a(Uri.class, InputStream.class, new TaggedDelegate(16));
        registry.a(String.class, InputStream.class, new DataLoaderFactory(13));
        registry.a(
                String.class,
                ParcelFileDescriptor.class, new DataLoaderFactory(12));
        registry.a(
                String.class,
                AssetFileDescriptor.class, new DataLoaderFactory(11));
        // These two Uri entries read through the app's AssetManager, one producing InputStream and
        // one producing AssetFileDescriptor.
        registry.a(
                Uri.class,
                InputStream.class, new SwitchingDelegate(13, appContext.getAssets()));
        registry.a(
                Uri.class,
                AssetFileDescriptor.class, new TaggedDelegate(15, appContext.getAssets()));
        registry.a(Uri.class, InputStream.class, new ContextLoaderFactory(appContext, 3));
        registry.a(Uri.class, InputStream.class, new AppContextLoaderFactory(appContext, 4));

        // MediaStore factories for InputStream and ParcelFileDescriptor are added only on API
        // level 29 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registry.a(Uri.class, InputStream.class, new MediaStoreLoaderFactory(appContext, InputStream.class));
            registry.a(Uri.class, ParcelFileDescriptor.class, new MediaStoreLoaderFactory(appContext, ParcelFileDescriptor.class));
        }

        registry.a(Uri.class, InputStream.class, new ContentResolverLoaderFactory(contentResolver, 1));
        registry.a(
                Uri.class,
                ParcelFileDescriptor.class, new TaggedDelegate(19, contentResolver));
        registry.a(
                Uri.class,
                AssetFileDescriptor.class, new ContentResolverLoaderFactory(contentResolver, 0));
        // This is the last of the Uri-to-InputStream factories: eight on Q and later, seven
        // before, added in the order written here.
        registry.a(Uri.class, InputStream.class, new DataLoaderFactory(14));
        registry.a(URL.class, InputStream.class, new UrlLoaderFactory(10));
        registry.a(Uri.class, File.class, new ContextLoaderFactory(appContext, 1));
        registry.a(ModelKey.class, InputStream.class, new SwitchingDelegate(17));
        registry.a(byte[].class, ByteBuffer.class, new DataLoaderFactory(2));
        registry.a(byte[].class, InputStream.class, new DataLoaderFactory(4));
        registry.a(Uri.class, Uri.class, DataLoaderFactory.IDENTITY);
        registry.a(Drawable.class, Drawable.class, DataLoaderFactory.IDENTITY);
        registry.d("legacy_append", Drawable.class, Drawable.class, new PassthroughDecoder(1));

        // The transcoders: Bitmap to BitmapDrawable and to byte[]; Drawable to byte[] through a
        // composite of the bitmap and drawable transcoders; GifDrawable to byte[] through the
        // drawable transcoder.
        registry.i(Bitmap.class, BitmapDrawable.class, new ResourceLoaderFactory(resources, 2));
        registry.i(Bitmap.class, byte[].class, bitmapBytesTranscoder);
        registry.i(
                Drawable.class, byte[].class,
                new CompositeTranscoder(bitmapPool, bitmapBytesTranscoder, drawableTranscoder, 2));
        registry.i(GifDrawable.class, byte[].class, drawableTranscoder);

        // One more StreamBitmapDecoder, over AltitudeDataSource variant 11, serves ByteBuffer for
        // both Bitmap and BitmapDrawable in the legacy_append bucket.
        final StreamBitmapDecoder byteBufferFixedScaleDecoder =
                new StreamBitmapDecoder(bitmapPool, new AltitudeDataSource(11));
        registry.d(
                "legacy_append",
                ByteBuffer.class,
                Bitmap.class, byteBufferFixedScaleDecoder);
        registry.d(
                "legacy_append",
                ByteBuffer.class,
                BitmapDrawable.class, new ConverterDecoder(resources, byteBufferFixedScaleDecoder));

        // Any manifest module makes this throw the exception that a_2.e builds from the iterator,
        // so the list has to be empty for setup to go on.
        Iterator iterator = manifestModules.iterator();
        if (iterator.hasNext()) {
            throw a_2.e(iterator);
        }
        // The generated module runs only after every built-in entry is in place; when it is null,
        // the registry is returned as built.
        if (generatedAppGlideModule != null) {
            generatedAppGlideModule.applyTo(appContext, glide, registry);
        }

        return registry;
    }
}
