package linx.lib.util.net;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import br.linx.dmscore.util.IOUtilities;

import java.io.IOException;

import linx.lib.util.ui.DialogHelper;

/**
 * Classe base para a classe PostTask. Classes de views que queiram utilizar
 * esta classe, devem inicializa-la e então chamar o método postTask.* correspondente:
 * - postTask.execute()
 * <p/>
 * Opcionalmente as views podem definir uma mensagem personalizada a ser Exibida atravéz do método:
 * - postTask.setMessage(msg)
 *
 * Ao final do processamento, o listener da classe OnPostTaskListener é
 * invocado pelo método onTaskFinished.
 */
public class PostTask extends AsyncTask<Void, Void, String> implements Parcelable {

	/**
	 * Not empty, so the four-argument constructor always shows the progress dialog.
	 */
	private static final String DEFAULT_MESSAGE = "Aguarde. Processando...";

	private Activity activity;
	/**
	 * Application context taken on the UI thread in onPreExecute, read by doInBackground.
	 */
	private Context appContext;
	private OnPostTaskListener listener;
	private Service.Operation operation;
	private Object requestContent;
	private String message;
    private String requestType;

	/**
	 * Set once onPostExecute or onCancelled has run. attach uses it to deliver a result that
	 * arrived while the task was detached.
	 */
	private boolean finished;
    private boolean completed;
	/**
	 * Kept so that attach can deliver the result later.
	 */
	private String response;

	/**
	 * Construtor padrão.
	 *
	 * @param activity
	 *            Activity which benefits the service.
	 * @param listener
	 *            Listener to hear the conclusion of the task.
	 * @param requestContent
	 *            Content to be sent to hdms.
	 * @param operation
	 *            The operation that identifies the class to process the
	 *            service.
	 * @param message
	 *            The text that appears in the dialog while the task is running.
	 */
	public PostTask(Activity activity, OnPostTaskListener listener,
                    Object requestContent, Service.Operation operation, String message) {
		this.activity = activity;
		this.listener = listener;
		this.requestContent = requestContent;
		this.operation = operation;
		this.message = message;
	}

    /**
     * Construtor com o tipo de requisição.
     *
     * @param activity
     *            Activity which benefits the service.
     * @param listener
     *            Listener to hear the conclusion of the task.
     * @param requestContent
     *            Content to be sent to hdms.
     * @param operation
     *            The operation that identifies the class to process the
     *            service.
     * @param message
     *            The text that appears in the dialog while the task is running.
     * @param requestType
     *            Request type passed on to the post.
     */
    public PostTask(Activity activity, OnPostTaskListener listener,
                    Object requestContent, Service.Operation operation, String message, String requestType) {
        this.activity = activity;
        this.listener = listener;
        this.requestContent = requestContent;
        this.operation = operation;
        this.message = message;
        this.requestType = requestType;
    }

	/**
	 * Construtor que utiliza a mensagem padrão(definida nesta classe).
	 *
	 * @param activity
	 *            Activity which benefits the service.
	 * @param listener
	 *            Listener to hear the conclusion of the task.
	 * @param requestContent
	 *            Content to be sent to hdms.
	 * @param operation
	 *            The operation that identifies the class to process the
	 *            service.
	 */
	public PostTask(Activity activity, OnPostTaskListener listener,
                    Object requestContent, Service.Operation operation) {
		this(activity, listener, requestContent, operation, DEFAULT_MESSAGE);

	}

	/**
	 * Leaves every field null. activity, operation and message must be set before execute.
	 */
	public PostTask() {

	}

	public Service.Operation getOperation() {
		return operation;
	}

	/**
	 * Use this method to attach a activity if the task is detached from a
	 * recreated activity.
	 *
	 * @param activity
	 *            Instance of activity to be attached.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Use this method to delegate a listener if the task is detached from a
	 * recreated activity.
	 *
	 * @param listener
	 *            Listener implementing OnPostTaskListener.
	 */
	public void setOnPostTaskFinishedListener(OnPostTaskListener listener) {
		this.listener = listener;
	}

	/**
	 * Use this method to set the operation.
	 *
	 * @param operation
	 *            Operation to be set.
	 */
	public void setOperation(Service.Operation operation) {
		this.operation = operation;
	}

	/**
	 * Use this method to set the request content.
	 *
	 * @param requestContent
	 *            Content to be set.
	 */
	public void setRequestContent(Object requestContent) {
		this.requestContent = requestContent;
	}

	/**
	 * Use this method to set the message to be exibited in the dialog.
	 *
	 * @param message
	 *            The text that appears in the dialog while the task is running.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Use this method to detach the reference of the activity when it's
	 * recreated.
	 */
	public void detach() {
		this.activity = null;
		this.listener = null;
	}

	/**
	 * Use this method to attach the instances of activity and the
	 * OnPostTaskListener listener after a recreation of the
	 * activity.
	 *
	 * @param activity
	 *            Instance of activity to attach.
	 * @param listener
	 *            Object with the implementation of OnPostTaskListener.
	 */
	public void attach(Activity activity, OnPostTaskListener listener) {
		this.activity = activity;
		this.listener = listener;

		// Delivers whenever the task has finished, so each attach after the end calls the listener
		// again.
		if (finished)
			notifyTaskFinished();
	}

	/**
	 * Executa o método onTaskFinished da implementação da classe
	 * OnPostTaskListener utilizada.
	 */
	private void notifyTaskFinished() {
		// Without an activity or listener nothing happens now, and the stored response waits for
		// attach.
		if (activity != null && listener != null) {
			DialogHelper.dismissProgressDialog(activity.getFragmentManager());

			listener.onTaskFinished(response, requestContent, operation, completed);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		appContext = activity.getApplicationContext();
		// If the string of message is empty the dialog will not be shown.
		if (!message.isEmpty()) {
			// Runs on the UI thread, so an activity must be attached and message must not be null.
			DialogHelper.showProgressDialog(activity.getFragmentManager(),
					message, this);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(Void... none) {
		try {
            // requestType is passed to post only when one was given. Otherwise the three-argument
            // overload is used.
            if (requestType != null)
                return IOUtilities.readString(HttpRequest.post(
                        appContext, operation,
                        requestContent, requestType));
            else
                return IOUtilities.readString(HttpRequest.post(
                        appContext, operation,
                        requestContent));
		} catch (IOException e) {
			// Retorna a descrição da exceção, semelhante à string:
			// java.net.SocketTimeoutException: Null
			return e.toString();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String response) {
		// Flag to signal that this task has ended.
		// It is used to know if the onTaskFinished method should be invoked
		// when the task end after the recreation of the activity.
		finished = true;
        // Also true when doInBackground caught an IOException, whose text then arrives as the
        // response. completed only means the task was not cancelled.
        completed = true;
		this.response = response;

		notifyTaskFinished();
	}

    /*
	 * (non-Javadoc)
	 *
	 * @see android.os.AsyncTask#onCancelled()
	 */
    @Override
    protected void onCancelled()
    {
        finished = true;
        completed = false;
        // The listener gets a null response with completed false.
        response = null;

        notifyTaskFinished();
    }

	/**
	 * Creates the PostTask.
	 */
	public static final Creator<PostTask> CREATOR = new Creator<PostTask>() {
		@Override
		public PostTask[] newArray(int size) {
			return new PostTask[size];
		}

		@Override
		public PostTask createFromParcel(Parcel p) {
			return new PostTask(p);
		}
	};

	/**
	 * Reads nothing, and writeToParcel writes nothing, so a task rebuilt from a Parcel has every
	 * field unset.
	 */
	public PostTask(Parcel p) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
