/*
 * Runs one attachment download as a coroutine body and turns the outcome into a WorkManager
 * result. It reads SOURCE_URI and DESTINATION_FILENAME from the work input and builds a service
 * whose progress goes to a DownloadAttachmentListener. It removes the o4c_art query parameter from
 * the URL and passes that value as its own argument, then fetches the file synchronously. A
 * received body is written to the documents folder under the cache directory and returned as
 * FILE_URI, with a notification that opens it. HTTP errors, write errors, a missing source URI and
 * a null body each end in Failure data naming the source URI and file name.
 */
package app.workers;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core.AppComponent;
import app.network.RetrofitServiceFactory;
import app.glide.ImageService;
import app.notification.LocalNotification;
import app.notification.LocalNotifier;
import app.ui.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

import retrofit2.Response;

@DebugMetadata(
   c = "com.renmetix.androidcore.engine.workers.DownloadFileWorker$doWork$2",
   f = "DownloadFileWorker.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DownloadFileWorkerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set by invoke and create from their scope argument; invokeSuspend does not read it.
   public CoroutineScope scope;
   public final AttachmentDownloadWorker worker;
   public final WorkerParameters $parameters;
   // Optional; handed to the listener for running progress and also given the final 100 report
   // below.
   public final Function1<Data, Unit> progressListener;

   @Override
   public Object invoke(Object scope, Object completion) {
      // Each invocation runs on a fresh instance, so running it never changes this one's fields.
      DownloadFileWorkerCoroutine coroutine = new DownloadFileWorkerCoroutine(this.worker, this.$parameters, this.progressListener, (Continuation) completion);
      coroutine.scope = (CoroutineScope) scope;
      // There are no suspension points in invokeSuspend, so its return value is the Result itself.
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the value passed in carries a failure, before any work starts.
      ResultKt.throwOnFailure(result);
      AppComponent provider = AppUtils.getComponents(this.worker.getAppContext());
      String sourceUri = this.$parameters.getInputData().getString("SOURCE_URI");
      // Without a source URI everything is skipped and control falls through to the plain Failure
      // at the end.
      if (sourceUri != null) {
         WorkerParameters parameters = this.$parameters;
         AttachmentDownloadWorker worker = this.worker;
         Function1<Data, Unit> progressListener = this.progressListener;
         String fileName = parameters.getInputData().getString("DESTINATION_FILENAME");
         // The hash of the work id is the notification id, and the cancel calls below use the same
         // hash, so progress, error and completion all address one notification.
         int notificationId = parameters.getId().hashCode();
         LocalNotifier notifier = new LocalNotifier(worker.getAppContext());
         // Starts as an in-progress notification at 0 percent titled with the file name;
         // String.valueOf turns a missing name into the text "null" rather than failing.
         LocalNotification localNotification = new LocalNotification(Boxing.boxInt(notificationId), "Downloading", String.valueOf(fileName), null, 0, true, false, 88);
         DownloadAttachmentListener listener = new DownloadAttachmentListener(fileName, progressListener, parameters, localNotification, notifier);
         // The listener goes into the service factory so that progress of this request reaches the
         // notification and the callback.
         RetrofitServiceFactory factory = RetrofitServiceFactory.Companion.createService(provider.accessTokenRepository, provider.authenticationClient, provider.platformParamsInjector, listener, false);
         String baseUrl = provider.appPreferencesRepository.getMagazineConfiguration().getBaseUrl();
         // A missing base URL throws here, before any request is made.
         Intrinsics.checkNotNull(baseUrl);
         ImageService service = factory.create(baseUrl, ImageService.class);
         Uri fileUri = Uri.parse(sourceUri);
         String o4cArt;
         if (fileUri == null) {
            o4cArt = null;
         } else {
            o4cArt = fileUri.getQueryParameter("o4c_art");
         }

         // the o4c_art value is passed separately, so it is removed from the url
         if (o4cArt != null) {
            if (fileUri != null) {
               Set<String> queryParameterNames = fileUri.getQueryParameterNames();
               Intrinsics.checkNotNullExpressionValue(queryParameterNames, "uri.queryParameterNames");
               ArrayList<Pair<String, String>> keptParameters = new ArrayList<>();
               // Rebuilds the query without o4c_art; getQueryParameter returns the first value of
               // each name, so "?a=1&o4c_art=x&a=2&b=3" becomes "?a=1&b=3" with o4cArt "x".
               for (String name : queryParameterNames) {
                  Pair<String, String> parameter;
                  if (!Intrinsics.areEqual(name, "o4c_art")) {
                     parameter = new Pair<>(name, fileUri.getQueryParameter(name));
                  } else {
                     parameter = null;
                  }
                  if (parameter != null) {
                     keptParameters.add(parameter);
                  }
               }

               // toMap keeps the remaining names in their original order.
               Map<String, String> filteredParameters = MapsKt.toMap(keptParameters);
               Uri.Builder builder = fileUri.buildUpon().clearQuery();
               for (Map.Entry<String, String> entry : filteredParameters.entrySet()) {
                  builder.appendQueryParameter(entry.getKey(), entry.getValue());
               }
               fileUri = builder.build();
            }
         }

         String url = fileUri.toString();
         Intrinsics.checkNotNullExpressionValue(url, "fileUri.toString()");
         Response response;
         try {
            // execute blocks this thread until the response arrives; the PDF type and the o4c_art
            // value travel as separate arguments.
            response = service.fetchImageResponse(url, "application/pdf", o4cArt).execute();
         } catch (IOException e) {
            // A network IOException leaves invokeSuspend as it is, so no Failure data is built for
            // it.
            throw DownloadFileWorkerCoroutine.<RuntimeException>sneakyThrow(e);
         }
         // Any non-2xx status ends here, and the in-progress notification is cancelled first.
         if (!response.isSuccessful()) {
            Log.e("DownloadFileWorker", "Failed to download " + fileName + " : " + response.errorBody());
            int code = response.code();
            (new LocalNotifier(worker.getAppContext())).cancel(parameters.getId().hashCode());
            // server errors and 498 get no error notification
            if (!(500 <= code && code <= 599) && code != 498) {
               // A 404 shows "Download Error", while a 503 or a 498 only cancels the notification;
               // every status on this path still returns Failure.
               notifier.show(LocalNotification.copy$default(localNotification, null, "Download Error", "There was an error downloading " + fileName, null, 0, false, false, 89));
            }

            // ERROR_CODE appears only in this failure; the other failures carry just the two input
            // names.
            Pair[] errorPairs = new Pair[]{TuplesKt.to("SOURCE_URI", parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", parameters.getInputData().getString("DESTINATION_FILENAME")), TuplesKt.to("ERROR_CODE", Boxing.boxInt(response.code()))};
            Data.Builder errorBuilder = new Data.Builder();
            int index = 0;

            for(int count = errorPairs.length; index < count; ++index) {
               Pair pair = errorPairs[index];
               errorBuilder.put((String)pair.getFirst(), pair.getSecond());
            }

            Data errorData = errorBuilder.build();
            Intrinsics.checkNotNullExpressionValue(errorData, "dataBuilder.build()");
            return new ListenableWorker.Result.Failure(errorData);
         }

         // A null body leaves this block by break, which runs the finally and then falls through
         // to the generic Failure below.
         downloaded: {
            ListenableWorker.Result workResult;
            // Set only once the completion notification is shown, so the finally block cancels the
            // progress notification on every other exit.
            boolean completed = false;
            try {
               ResponseBody body = (ResponseBody)response.body();
               if (body == null) {
                  break downloaded;
               }

               File outputDirectory = new File(worker.getAppContext().getCacheDir(), "documents");
               if (!outputDirectory.exists()) {
                  outputDirectory.mkdir();
               }

               // A file of the same name from an earlier download is overwritten by writeBytes.
               File file = new File(outputDirectory, fileName);
               String outputPath = outputDirectory.getCanonicalPath() + File.separator;
               // The canonical paths are compared with a trailing separator, so a sibling folder
               // such as "documents2" cannot match. A name such as "../x" therefore throws, and
               // the catch below turns that into a Failure.
               if (!file.getCanonicalPath().startsWith(outputPath)) {
                  throw new IOException("Destination file name outside the documents folder: " + fileName);
               }
               // The whole body is read into memory and written in one step; only after that is
               // 100 reported, since the listener caps its reports at 95.
               FilesKt.writeBytes(file, body.bytes());
               if (progressListener != null) {
                  Pair[] progressPairs = new Pair[]{TuplesKt.to("SOURCE_URI", parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", parameters.getInputData().getString("DESTINATION_FILENAME")), TuplesKt.to("DOWNLOAD_PROGRESS", Boxing.boxInt(100))};
                  Data.Builder progressBuilder = new Data.Builder();
                  int index = 0;

                  for(int count = progressPairs.length; index < count; ++index) {
                     Pair pair = progressPairs[index];
                     progressBuilder.put((String)pair.getFirst(), pair.getSecond());
                  }

                  Data progressData = progressBuilder.build();
                  Intrinsics.checkNotNullExpressionValue(progressData, "dataBuilder.build()");
                  progressListener.invoke(progressData);
               }

               // Shows the 100 percent state on the download notification before the completion
               // notification below is built from the same base.
               notifier.show(LocalNotification.copy$default(localNotification, null, null, null, null, 100, false, false, 111));
               // The authority must match a FileProvider declared by the app, and the file must
               // lie in a folder that provider exposes; otherwise getUriForFile throws and the job
               // fails in the catch below.
               Uri contentUri = FileProvider.getUriForFile(worker.getAppContext(), "com.ortec.sciencrew.fileprovider", file);
               Intent intent = new Intent(Intent.ACTION_VIEW);
               // The MIME type is whatever the content resolver reports for this URI, which may be
               // null.
               intent.setDataAndType(contentUri, worker.getAppContext().getContentResolver().getType(contentUri));
               // Lets the viewing app read the content URI through the granted permission.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               // Uses request code 0 with FLAG_ONE_SHOT; FLAG_IMMUTABLE keeps receivers from
               // changing the intent.
               PendingIntent resultPendingIntent = PendingIntent.getActivity(worker.getAppContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
               notifier.show(LocalNotification.copy$default(localNotification, null, "Download completed", String.valueOf(fileName), resultPendingIntent, 0, false, false, 65));
               completed = true;
               // The content URI string is returned as FILE_URI so the caller can open the file
               // itself.
               Pair[] resultPairs = new Pair[]{TuplesKt.to("SOURCE_URI", parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", parameters.getInputData().getString("DESTINATION_FILENAME")), TuplesKt.to("FILE_URI", contentUri.toString())};
               Data.Builder resultBuilder = new Data.Builder();
               int index = 0;

               for(int count = resultPairs.length; index < count; ++index) {
                  Pair pair = resultPairs[index];
                  resultBuilder.put((String)pair.getFirst(), pair.getSecond());
               }

               Data resultData = resultBuilder.build();
               Intrinsics.checkNotNullExpressionValue(resultData, "dataBuilder.build()");
               workResult = new ListenableWorker.Result.Success(resultData);
            } catch (Throwable e) {
               Log.e("DownloadFileWorker", "Error writing file", e);
               Pair[] failurePairs = new Pair[]{TuplesKt.to("SOURCE_URI", parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", parameters.getInputData().getString("DESTINATION_FILENAME"))};
               Data.Builder failureBuilder = new Data.Builder();
               int index = 0;

               for(int count = failurePairs.length; index < count; ++index) {
                  Pair pair = failurePairs[index];
                  failureBuilder.put((String)pair.getFirst(), pair.getSecond());
               }

               Data failureData = failureBuilder.build();
               Intrinsics.checkNotNullExpressionValue(failureData, "dataBuilder.build()");
               workResult = new ListenableWorker.Result.Failure(failureData);
            } finally {
               // Runs on success, on failure and on the null-body break, so the body is closed in
               // each case.
               ResponseBody responseBody = (ResponseBody)response.body();
               if (responseBody != null) {
                  responseBody.close();
               }
               if (!completed) {
                  (new LocalNotifier(worker.getAppContext())).cancel(parameters.getId().hashCode());
               }
            }

            return workResult;
         }
      }

      // no source uri or an empty response body
      Pair[] pairs = new Pair[]{TuplesKt.to("SOURCE_URI", this.$parameters.getInputData().getString("SOURCE_URI")), TuplesKt.to("DESTINATION_FILENAME", this.$parameters.getInputData().getString("DESTINATION_FILENAME"))};
      Data.Builder dataBuilder = new Data.Builder();
      int index = 0;

      for(int count = pairs.length; index < count; ++index) {
         Pair pair = pairs[index];
         dataBuilder.put((String)pair.getFirst(), pair.getSecond());
      }

      Data data = dataBuilder.build();
      Intrinsics.checkNotNullExpressionValue(data, "dataBuilder.build()");
      return new ListenableWorker.Result.Failure(data);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Same construction as invoke, but returns the new instance without running it.
      DownloadFileWorkerCoroutine coroutine = new DownloadFileWorkerCoroutine(this.worker, this.$parameters, this.progressListener, (Continuation) completion);
      coroutine.scope = (CoroutineScope)value;
      return (Continuation<Unit>)(Continuation)coroutine;
   }

   public DownloadFileWorkerCoroutine(AttachmentDownloadWorker worker, WorkerParameters parameters, Function1<? super Data, Unit> progressListener, Continuation<? super DownloadFileWorkerCoroutine> completion) {
      // The arity of 2 matches the two arguments invoke takes.
      super(2, (Continuation) completion);
      this.worker = worker;
      this.$parameters = parameters;
      this.progressListener = (Function1<Data, Unit>) progressListener;
   }

   // rethrows a checked exception unchanged, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      // The cast to T is unchecked, so the original exception is thrown without callers declaring
      // it; the RuntimeException return type lets them write throw sneakyThrow(e).
      throw (T) throwable;
   }
}
