// Stand-in for the push extension's service: starts LooperThread and hands it the intents it is
// started with (extra "action": update, send, bindApp go to MessageHandler as 11001,
// uploadBiData as 11002), runs updates (query, download with notifications, install) and reports
// to the server's api.php (ApiUrls.BASE_URL + "api.php"; JSON POST, see the notes of the server).
package com.igexin.getuiext.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.igexin.download.DownloadManager;
import com.igexin.getuiext.data.AppInfo;
import com.igexin.getuiext.data.GetuiConfig;
import com.igexin.getuiext.data.PrefsTimestamps;
import com.igexin.getuiext.stats.StatsStore;
import com.igexin.getuiext.util.HttpOption;
import com.igexin.getuiext.util.MessageSender;
import com.igexin.getuiext.util.PackageInspector;
import com.taldetix.util.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiExtService extends Service
{
  private static final String TAG = "GetuiExtService";
  static final String DOWNLOAD_CHANNEL = "getuiext";
  /** A handed-over install still not seen after this long is reported (MessageHandler 11003). */
  static final long INSTALL_CHECK_DELAY = 300000L;

  /** Handler of the looper thread; handlerState is 1 once it is set. */
  public static volatile Handler handler;
  public static volatile int handlerState = 0;
  public static Context context;
  public static PackageInspector packageInspector = new PackageInspector();
  public static MessageSender sender = new MessageSender();
  public static HttpOption httpOption = new HttpOption(15000, 15000);
  public static StatsStore statsStore;
  /** Offered app by download id. */
  public static Map<Integer, AppInfo> downloadApps = new ConcurrentHashMap<Integer, AppInfo>();
  /** Apps handed to the installer, by package name. */
  public static Map<String, AppInfo> pendingInstalls = new ConcurrentHashMap<String, AppInfo>();

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());
  private static final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

  private PackageAddedReceiver packageAddedReceiver;
  private DownloadNotifier downloadNotifier;

  @Override
  public void onCreate()
  {
    super.onCreate();
    context = getApplicationContext();
    statsStore = new StatsStore(context);
    SharedPreferences prefs = prefs();
    PrefsTimestamps.lastBindTime = prefs.getLong("lastBindTime", 0L);
    PrefsTimestamps.lastReportTime = prefs.getLong("lastReportTime", 0L);
    this.downloadNotifier = new DownloadNotifier(context, DOWNLOAD_CHANNEL);
    DownloadManager.getInstance(context).addListener(this.downloadNotifier);
    this.packageAddedReceiver = new PackageAddedReceiver(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addDataScheme("package");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      registerReceiver(this.packageAddedReceiver, filter, Context.RECEIVER_EXPORTED);
    else
      registerReceiver(this.packageAddedReceiver, filter);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (intent != null)
    {
      if ("com.igexin.increment".equals(intent.getAction()))
        handleIncrement(intent);
      else
        dispatch(intent);
    }
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy()
  {
    unregisterReceiver(this.packageAddedReceiver);
    DownloadManager.getInstance(context).removeListener(this.downloadNotifier);
    if (handler != null)
      handler.getLooper().quit();
    handler = null;
    handlerState = 0;
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  /** Starts the looper thread once and waits until its handler is set. */
  private static void startLooper(Intent intent)
  {
    if (handlerState != 0)
      return;
    new LooperThread(intent).start();
    while (handlerState == 0)
      try
      {
        Thread.sleep(5L);
      }
      catch (InterruptedException e)
      {
        return;
      }
  }

  private static void dispatch(Intent intent)
  {
    startLooper(intent);
    Message message;
    if ("uploadBiData".equals(intent.getStringExtra("action")))
    {
      message = handler.obtainMessage(11002);
      message.setData(intent.getExtras());
    }
    else
    {
      message = handler.obtainMessage(11001, intent);
    }
    handler.sendMessage(message);
  }

  /** The install notification's intent, and the installer's answer to it. */
  private void handleIncrement(Intent intent)
  {
    String action = intent.getStringExtra("action");
    if (("install".equals(action)) && (GetuiConfig.verifyCode.equals(intent.getStringExtra("verifyCode"))))
    {
      install(intent.getStringExtra("filepath"), intent.getIntExtra("downloadId", -1));
    }
    else if (("installStatus".equals(action)) && (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0) == PackageInstaller.STATUS_PENDING_USER_ACTION))
    {
      Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
      startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  /** Hands the APK to the system installer; the app waits in pendingInstalls until it is added. */
  private void install(String filePath, int downloadId)
  {
    AppInfo app = downloadApps.get(downloadId);
    if (app != null)
    {
      pendingInstalls.put(app.getPackageName(), app);
      startLooper(null);
      Message message = handler.obtainMessage(11003);
      message.getData().putString("pkgName", app.getPackageName());
      handler.sendMessageDelayed(message, INSTALL_CHECK_DELAY);
    }
    PackageInstaller installer = getPackageManager().getPackageInstaller();
    try
    {
      int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
      PackageInstaller.Session session = installer.openSession(sessionId);
      File file = new File(filePath);
      OutputStream output = session.openWrite("package.apk", 0L, file.length());
      InputStream input = new FileInputStream(file);
      try
      {
        copy(input, output);
        session.fsync(output);
      }
      finally
      {
        input.close();
        output.close();
      }
      Intent status = new Intent("com.igexin.increment").setClass(this, GetuiExtService.class).putExtra("action", "installStatus");
      int flags = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        flags |= PendingIntent.FLAG_MUTABLE;
      session.commit(PendingIntent.getService(this, sessionId, status, flags).getIntentSender());
      session.close();
    }
    catch (IOException e)
    {
      Log.w(TAG, "install " + filePath + " failed", e);
    }
  }

  /** POSTs the JSON body; @return the answer, or null on an error or a status other than 200 */
  public static String httpPost(String url, String body, HttpOption option)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(option.connectTimeout);
      connection.setReadTimeout(option.readTimeout);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      OutputStream output = connection.getOutputStream();
      output.write(body.getBytes("UTF-8"));
      output.close();
      return readAnswer(connection);
    }
    catch (IOException e)
    {
      Log.w(TAG, "POST " + url + " failed", e);
      return null;
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
  }

  /** @return the answer, or null on an error or a status other than 200 */
  public static String httpGet(String url, HttpOption option)
  {
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(option.connectTimeout);
      connection.setReadTimeout(option.readTimeout);
      return readAnswer(connection);
    }
    catch (IOException e)
    {
      Log.w(TAG, "GET " + url + " failed", e);
      return null;
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
  }

  private static String readAnswer(HttpURLConnection connection) throws IOException
  {
    if (connection.getResponseCode() != 200)
      return null;
    InputStream input = connection.getInputStream();
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      copy(input, output);
    }
    finally
    {
      input.close();
    }
    return output.toString("UTF-8");
  }

  private static void copy(InputStream input, OutputStream output) throws IOException
  {
    byte[] buffer = new byte[8192];
    int read;
    while ((read = input.read(buffer)) != -1)
      output.write(buffer, 0, read);
  }

  /**
   * The answer to queryUpdate: result "1" offers the update (url, versionCode, optional
   * openAction, callbackUrl, install), which is downloaded; otherwise a manual query hears
   * "已是最新版本".
   */
  public static void handleUpdateResponse(String response, String packageName, String taskId, String sendId, boolean manual)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (!"1".equals(json.optString("result")))
      {
        if (manual)
          showToast("已是最新版本");
        return;
      }
      final AppInfo app = new AppInfo(packageName, json, taskId, sendId);
      int id = DownloadManager.getInstance(context).addDownload(app.getDownloadUrl(), packageName + "_" + app.getVersionCode() + ".apk", DOWNLOAD_CHANNEL);
      downloadApps.put(Integer.valueOf(id), app);
      if (app.getCallbackUrl() != null)
        mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            new UrlFetchTask(app).execute();
          }
        });
    }
    catch (JSONException e)
    {
      Log.w(TAG, "bad update answer: " + response, e);
    }
  }

  private static void showToast(final String text)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public static void saveBindTime(long time)
  {
    PrefsTimestamps.lastBindTime = time;
    prefs().edit().putLong("lastBindTime", time).apply();
  }

  public static void saveReportTime(long time)
  {
    PrefsTimestamps.lastReportTime = time;
    prefs().edit().putLong("lastReportTime", time).apply();
  }

  private static SharedPreferences prefs()
  {
    return context.getSharedPreferences("getuiext", Context.MODE_PRIVATE);
  }

  public static void uploadBiData(String data, String type)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("action", "uploadBiData");
      json.put("type", type);
      json.put("data", data);
      postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /** Reports an event of an offered app (event code, and whether it went through). */
  public static void reportAppEvent(AppInfo app, int event, boolean success)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put("action", "appEvent");
      json.put("pkgname", app.getPackageName());
      json.put("taskid", app.getTaskId());
      json.put("sendId", app.getSendId());
      json.put("event", event);
      json.put("result", success);
      postReport(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /** Starts the activity the intent URI names. */
  public static void runAppAction(String action)
  {
    try
    {
      Intent intent = Intent.parseUri(action, 0);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    catch (Exception e)
    {
      Log.w(TAG, "cannot run " + action, e);
    }
  }

  /** Adds cid and app_id and POSTs the report to api.php off the calling thread. */
  public static void postReport(final JSONObject json)
  {
    try
    {
      json.put("cid", GetuiConfig.clientId);
      json.put("app_id", GetuiConfig.appId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    reportExecutor.execute(new Runnable()
    {
      @Override
      public void run()
      {
        httpPost(ApiUrls.BASE_URL + "api.php", json.toString(), httpOption);
      }
    });
  }
}
