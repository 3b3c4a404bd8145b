/*
 * Shared static helpers that reach context and resources through the application singleton. They
 * cover locale switching and stored preferences, connectivity checks, opening the store listing,
 * and building timestamped media paths. A bitmap pipeline reads bounds first, picks a power-of-two
 * sample size, decodes, then corrects EXIF rotation. Other helpers read video dimensions and
 * frames, round or rasterise images, convert dp, size grids, format relative times and ordinal
 * suffixes, relax ancestor clipping, show snackbars and turn coordinates into a place name off the
 * main thread. Most failures are logged to Crashlytics and turned into null, -1 or empty results
 * rather than thrown.
 */
package com.jd.maxplore.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.exifinterface.media.ExifInterface;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.util.IOUtils;
import com.jd.maxplore.MaxploreApp;
import com.jd.maxplore.R;
import com.jd.maxplore.model.MaxplorePreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FunctionUtil {

    /**
     * Every call opens the same private preference file named MaxploreApp, so values written
     * through one returned instance are visible through the others.
     */
    public static SharedPreferences getPreferences() {
        return MaxploreApp.getInstance().getSharedPreferences("MaxploreApp", Context.MODE_PRIVATE);
    }

    /**
     * Stores the chosen index, then builds a locale from the available_languages array. Each entry
     * is cut at its first colon, and the code before it is split on underscore into language and
     * country, so an entry shaped like en_GB:English yields language en and country GB. The
     * selection must be a valid index and the code must contain an underscore, otherwise an
     * exception escapes. Both the JVM default locale and the resources configuration are changed,
     * and the same context object is returned.
     */
    public static Context setLanguage(Context context, int selection) {
        MaxplorePreferences.setSelectedLanguagePosition(selection);

        List<String> availableLocales = new ArrayList<>();

        String[] supportedLanguages = context.getResources().getStringArray(R.array.available_languages);
        for (String supportedLanguage : supportedLanguages) {
            availableLocales.add(supportedLanguage.split(":")[0]);
        }

        Locale locale = new Locale(availableLocales.get(selection).split("_")[0], availableLocales.get(selection).split("_")[1]);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

        return context;
    }

    /**
     * Returns true only when an active network exists and is connected; a missing connectivity
     * service, no active network or any thrown exception all give false, and the exception is
     * logged.
     */
    public static boolean isInternetAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) MaxploreApp
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                @SuppressLint("MissingPermission") NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                return ((networkInfo != null) && networkInfo.isConnected());
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return false;
    }

    /**
     * Searches the activities that can open the market details URI for one in the
     * com.android.vending package and launches it explicitly; if none is found, it falls back to
     * the web details page.
     */
    public static void openAppOnGooglePlay() {
        boolean marketFound = false;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jd.maxplore"));
        PackageManager manager = MaxploreApp.getInstance().getPackageManager();
        List<ResolveInfo> listOfMarkets = manager.queryIntentActivities(marketIntent, 0);

        for (ResolveInfo resolveInfo : listOfMarkets) {
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                continue;
            }

            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
            // The launch goes through the application context, which is not an activity, so the
            // new-task flag is required; the other two flags reset and clear an existing store
            // task so the details page ends up on top.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            marketIntent.setComponent(componentName);
            MaxploreApp.getInstance().startActivity(marketIntent);
            marketFound = true;
            break;
        }

        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jd.maxplore"));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MaxploreApp.getInstance().startActivity(webIntent);
        }
    }

    /**
     * Asks the media scanner to index the file so it shows up in gallery apps; the null mime type
     * lets the scanner infer it, and no completion callback is registered.
     */
    public static void refreshMediaGallery(File file) {
        try {
            MediaScannerConnection.scanFile(MaxploreApp.getInstance(), new String[]{file.toString()}, null, null);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static File getOutputMediaFile(int type) {
        return getOutputMediaFile(type, false, null);
    }

    /**
     * Only builds a path and never creates the file. Returns null when external storage is not
     * mounted, when the type is neither image nor video, or when the Maxplore folder under
     * Pictures or Movies cannot be created. A profile image with subdirectory 42 is named
     * ANDROID_IMG_PROFILE_42_ plus the yyyyMMdd_HHmmss stamp and .jpg. Two calls for the same type
     * and prefix within one second give the same name.
     */
    public static File getOutputMediaFile(int type, boolean isProfile, Long subdirectory) {
        // A fixed locale keeps the stamp format independent of the device language.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        boolean mediaAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file = null;

        try {
            if (mediaAvailable) {
                File mediaStorageDir;
                if (type == EnumUtil.MXMediaType.IMAGE.value) {
                    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Maxplore");
                    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
                        return null;
                    String subDir = isProfile ? "ANDROID_IMG_PROFILE_" + (subdirectory != null ? subdirectory + "_" : "") : "ANDROID_IMG_";
                    file = new File(mediaStorageDir.getPath() + File.separator + subDir + timeStamp + ".jpg");
                } else if (type == EnumUtil.MXMediaType.VIDEO.value) {
                    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Maxplore");
                    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
                        return null;
                    String subDir = isProfile ? "ANDROID_VID_PROFILE_" + (subdirectory != null ? subdirectory + "_" : "") : "ANDROID_VID_";
                    file = new File(mediaStorageDir.getPath() + File.separator + subDir + timeStamp + ".mp4");
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return file;
    }

    /**
     * When flip is set, the bitmap is mirrored vertically first, because postRotate appends the
     * rotation after the scale. The returned bitmap is filtered, and for 90 or 270 degrees its
     * width and height are swapped.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int newRotation, boolean flip) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        if (flip)
            mtx.setScale(1, -1);

        mtx.postRotate(newRotation);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    /**
     * With inJustDecodeBounds set, the decode reads only the header, so outWidth, outHeight and
     * outMimeType are filled without allocating pixel memory.
     */
    public static BitmapFactory.Options getImageSizeFromFile(@NonNull File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);

        return options;
    }

    /**
     * Returns width and height as they appear on screen. A 1920x1080 video tagged with rotation 90
     * gives 1080 wide and 1920 tall, while 0 or 180 keeps the stored order. Missing metadata makes
     * Integer.valueOf throw, and that or any other failure yields -1 for both sides.
     */
    public static BitmapFactory.Options getVideoSizeFromFile(File mediaFile, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        MediaMetadataRetriever metaRetriever = null;

        try {
            metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(context, Uri.fromFile(mediaFile));
            int videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            if (rotation == 0 || rotation == 180) {
                options.outWidth = videoWidth;
                options.outHeight = videoHeight;
            } else {
                options.outWidth = videoHeight;
                options.outHeight = videoWidth;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            options.outWidth = -1;
            options.outHeight = -1;
        } finally {
            // Released on both paths so the native retriever isn't held after return.
            // release() declares IOException from Android 10 on.
            try {
                if (metaRetriever != null)
                    metaRetriever.release();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }

        return options;
    }

    public static Bitmap loadBitmap(byte[] mediaData) {
        return smartBitmapLoader(mediaData, null, null);
    }

    /**
     * Decodes in two passes from the first non-null source, checked in the order bytes, stream,
     * file. The first pass reads only the bounds to choose a sample size. The second decodes at
     * that size in ARGB_8888 without density scaling. Only the file path then applies the EXIF
     * orientation. If every source is null, or any step throws, null is returned.
     */
    private static Bitmap smartBitmapLoader(byte[] mediaData, InputStream mediaSteam, File mediaFile) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            byte[] inputData = null;

            if (mediaData != null) {
                BitmapFactory.decodeByteArray(mediaData, 0, mediaData.length, options);
            } else if (mediaSteam != null) {
                // The stream is copied into memory because it can be read only once and both
                // passes need the data; each pass reads a fresh ByteArrayInputStream over the same
                // bytes.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                IOUtils.copy(mediaSteam, outputStream);
                inputData = outputStream.toByteArray();
                BitmapFactory.decodeStream(new ByteArrayInputStream(inputData), null, options);
            } else if (mediaFile != null) {
                BitmapFactory.decodeFile(mediaFile.getPath(), options);
            }

            // Must come after the bounds pass, since it reads the outWidth and outHeight that pass
            // filled in.
            options.inSampleSize = calculateBitmapIdealSampleSize(options);
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            if (mediaData != null) {
                bitmap = BitmapFactory.decodeByteArray(mediaData, 0, mediaData.length, options);
            } else if (mediaSteam != null) {
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(inputData), null, options);
            } else if (mediaFile != null) {
                bitmap = BitmapFactory.decodeFile(mediaFile.getPath(), options);
                ExifInterface exif;
                int orientation;

                // If reading EXIF fails, the decoded but unrotated bitmap is kept; orientation
                // values other than the three rotations, such as flips, also leave it as decoded.
                try {
                    exif = new ExifInterface(mediaFile.getPath());
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                        bitmap = rotateBitmap(bitmap, 90, false);
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                        bitmap = rotateBitmap(bitmap, 180, false);
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                        bitmap = rotateBitmap(bitmap, 270, false);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return bitmap;
    }

    /**
     * Doubles the sample size while both half sides, divided by the current size, still reach 630,
     * so any side sampled down stays at least 630. For 4000x3000 the halves are 2000 and 1500:
     * size 1 passes, size 2 passes (1000, 750), size 4 stops (500, 375), so 4 is returned and the
     * decode is about 1000x750. For 1000x800 the half height 400 is already below 630, so 1 is
     * returned even though the image exceeds the limit.
     */
    private static int calculateBitmapIdealSampleSize(BitmapFactory.Options options) {
        final int idealImageDimensions = 630;
        int sampleSize = 1;

        if (options.outWidth > idealImageDimensions || options.outHeight > idealImageDimensions) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            while ((halfHeight / sampleSize) >= idealImageDimensions && (halfWidth / sampleSize) >= idealImageDimensions) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * The corner radius is half the longer side, so a square bitmap is drawn as a circle; null
     * input returns null.
     */
    public static RoundedBitmapDrawable roundBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(MaxploreApp.getInstance().getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);

        return roundedBitmapDrawable;
    }

    /**
     * Paints the bitmap through a shader into a path with per-corner radii, so pixels outside the
     * rounded shape stay transparent in the new ARGB_8888 bitmap of the same size.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path path = new Path();
        // Path.addRoundRect takes eight values as x,y radius pairs in the order top-left,
        // top-right, bottom-right, bottom-left, so each radius is repeated to keep every corner
        // circular.
        float[] radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radii, Path.Direction.CW);

        // The path lies within the bitmap bounds, so the mirror tiling never becomes visible.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawPath(path, paint);

        return output;
    }

    /**
     * Rasterises the drawable at its intrinsic size. Below API 21 it is wrapped through
     * DrawableCompat and mutated so changes made to it do not reach other users of the same
     * resource state. A drawable without an intrinsic size reports -1, and createBitmap then
     * throws.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns a representative frame of the video at the given URI string, or null on any failure;
     * the finally block releases the retriever even after the successful return.
     */
    public static Bitmap generateVideoFrame(Context context, String uriPath) {
        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, Uri.parse(uriPath));

            return mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            try {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }

        return null;
    }

    /**
     * Scales by the display density and truncates toward zero: at density 2.625, 16 dp is 42.0
     * pixels and 15 dp is 39.375, returned as 39.
     */
    public static int dpToPixels(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, MaxploreApp.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Works in dp: the pixel width divided by density, minus padding, divided by the cell width
     * and truncated. For 1080 pixels at density 2.625 (about 411 dp), padding 16 and cell width
     * 120, the result is 3.
     */
    public static int gridNumberOfColumns(int cellWidth, int padding) {
        DisplayMetrics displayMetrics = MaxploreApp.getInstance().getResources().getDisplayMetrics();

        // Dynamically allocate the number of columns for recycler items/cells
        float deviceWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) ((deviceWidth - padding) / cellWidth);
    }

    /**
     * Gives a relative phrase for recent dates and an English dd MMM yyyy date from four weeks on.
     * Seconds, minutes, hours and days are each truncated from the same difference. Beyond a week,
     * days are split into whole weeks plus leftover days. Any exception, including one from a null
     * date, gives an empty string.
     */
    public static String dateToFriendlyString(Date date, String timezone) {
        String timeSince = "";

        try {
            // With a timezone, the date is formatted in the default zone and parsed back as if in
            // the named zone, which shifts its instant by the offset between the two zones.
            if (timezone != null) {
                DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();

                DateFormat convertedFormat = SimpleDateFormat.getDateTimeInstance();
                convertedFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                date = convertedFormat.parse(dateFormat.format(date));
            }

            Long postTime = date.getTime(); // miliseconds
            Long nowTime = new Date().getTime(); // miliseconds
            long timeSinceInMillis = nowTime - postTime;

            long secondsAgo = TimeUnit.MILLISECONDS.toSeconds(timeSinceInMillis);
            long minutesAgo = TimeUnit.MILLISECONDS.toMinutes(timeSinceInMillis);
            long hoursAgo = TimeUnit.MILLISECONDS.toHours(timeSinceInMillis);
            long daysAgo = TimeUnit.MILLISECONDS.toDays(timeSinceInMillis);
            long weeksAgo = 0;

            if (daysAgo > 0) {
                weeksAgo = daysAgo / 7;
            }

            // A date in the future gives a negative difference, so it also falls into just now.
            if (secondsAgo < 10) {
                timeSince = MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_just_now);
            } else if (secondsAgo < 60) {
                timeSince = String.format(MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_seconds_ago), secondsAgo);
            } else if (minutesAgo < 60) {
                timeSince = MaxploreApp.getInstance().getResources().getQuantityString(R.plurals.maxplore_plural_minute, (int) minutesAgo, (int) minutesAgo);
            } else if (hoursAgo < 24) {
                timeSince = MaxploreApp.getInstance().getResources().getQuantityString(R.plurals.maxplore_plural_hour, (int) hoursAgo, (int) hoursAgo);
            } else if (weeksAgo < 4) {
                if (weeksAgo > 0) {
                    daysAgo = daysAgo - (7 * weeksAgo);
                    if (daysAgo > 0) {
                        if (weeksAgo > 1) {
                            if (daysAgo == 1) {
                                timeSince = String.format(MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_weeks_and_day_ago), weeksAgo, daysAgo);
                            } else {
                                timeSince = String.format(MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_weeks_and_days_ago), weeksAgo, daysAgo);
                            }
                        } else {
                            if (daysAgo == 1) {
                                timeSince = String.format(MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_week_and_day_ago), weeksAgo, daysAgo);
                            } else {
                                timeSince = String.format(MaxploreApp.getInstance().getString(R.string.maxplore_timestamp_week_and_days_ago), weeksAgo, daysAgo);
                            }
                        }
                    } else {
                        timeSince = MaxploreApp.getInstance().getResources().getQuantityString(R.plurals.maxplore_plural_week, (int) weeksAgo, (int) weeksAgo);
                    }
                } else {
                    timeSince = MaxploreApp.getInstance().getResources().getQuantityString(R.plurals.maxplore_plural_day, (int) daysAgo, (int) daysAgo);
                }
            } else {
                DateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                timeSince = df.format(date);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            timeSince = "";
        }

        return timeSince;
    }

    /**
     * Picks an English ordinal suffix from the last digit, but any value whose tens digit is 1
     * gets th: 21 gives st, 13 gives th, and 112 gives th because (112 % 100) / 10 is 1.
     */
    public static String getPositionSuffix(long value) {
        String longStr = String.valueOf(value);

        if ((value % 100) / 10 != 1) {
            switch (longStr.charAt(longStr.length() - 1)) {
                case '1':
                    return "st";
                case '2':
                    return "nd";
                case '3':
                    return "rd";
            }
        }

        return "th";
    }

    /**
     * Walks from the view through each ViewGroup ancestor, setting child and padding clipping on
     * each one, plus outline clipping from API 21. The walk stops at the first parent that is not
     * a ViewGroup.
     */
    public static void setAllParentsClip(View view, boolean enabled) {
        while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();

            viewGroup.setClipChildren(enabled);
            viewGroup.setClipToPadding(enabled);

            if (Build.VERSION.SDK_INT >= 21) {
                viewGroup.setClipToOutline(enabled);
            }
            view = viewGroup;
        }
    }

    /**
     * Resolves the string resource through the application context and shows it briefly in a
     * snackbar anchored from the given view.
     */
    public static void showSnakeMessage(View view, int message) {
        Snackbar.make(view, MaxploreApp.getInstance().getString(message), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Same presentation as showSnakeMessage; no separate error styling is applied.
     */
    public static void showSnakeError(View view, int message) {
        Snackbar.make(view, MaxploreApp.getInstance().getString(message), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * When online, reverse-geocodes on a background thread with at most one result and sets the
     * text on the main thread in onPostExecute; offline, the raw coordinates are shown at once.
     * The task holds the text view until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public static void latLongToString(final Double latitude, final Double longitude, final TextView textView) {

        if (FunctionUtil.isInternetAvailable()) {
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {

                    try {
                        Geocoder geocoder = new Geocoder(MaxploreApp.getInstance());
                        List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

                        String locality = "";
                        String country = "";

                        if (addressList != null) {
                            if (addressList.size() > 0) {
                                locality = addressList.get(0).getLocality();
                                country = addressList.get(0).getCountryName();
                            }
                        }

                        // The locality and a comma are added only when a locality is present, so a
                        // result without one shows just the country, and an empty result list
                        // gives an empty string.
                        return (locality != null && !locality.isEmpty() ? locality + ", " : "") + country;
                    } catch (Exception e) {
                        // Any geocoder failure falls back to the coordinates separated by a space.
                        return String.valueOf(latitude) + " " + String.valueOf(longitude);
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    textView.setText(result);
                }
            }.execute();
        } else {
            textView.setText(latitude +" "+longitude);
        }
    }
}
