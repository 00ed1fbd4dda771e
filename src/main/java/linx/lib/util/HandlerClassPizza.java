/*
 * Same WebView bridge for a pie chart. Entries are [label, value] in list order. The height comes
 * from the caller and is raised to at least 300 before getGraph is called on the main thread.
 */
package linx.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONArray;

public class HandlerClassPizza {
	
	private WebView mAppView;
	private ArrayList<Pair<String, Double>> pair;
	private int altura = 0;
	
	public HandlerClassPizza(WebView mAppView, ArrayList<Pair<String, Double>> pair, int altura)
    {
        this.mAppView = mAppView;
        this.pair = pair;
        this.altura = altura;
    }
	
	/**
	 * Called from page JavaScript off the main thread, so the loadUrl call is posted to the main
	 * looper.
	 */
	@JavascriptInterface
    public void loadGraph() throws InterruptedException{
		 
		 JSONArray array = new JSONArray();
		
		 try {
			
			 JSONArray json = new JSONArray();
			 ArrayList<Pair<String, Double>> pairs = this.pair;
			 
			for(int i=0; i < pairs.size(); i++){	
				
				json = new JSONArray();
				
				// Label first, then value: the reverse of the bar chart's [value, label].
				json.put(pairs.get(i).first); 
				json.put(pairs.get(i).second);
				
				array.put(json);	
				
			}
			
		 } catch (Exception e) {
			Log.e("LinxDmsMobile", e.getMessage());
		}
		 
		// The raised value is stored in the field, so later calls also use at least 300.
		if(this.altura < 300){
			this.altura = 300;
		}
		
        // Pair ("A", 2.0) with altura 120 gives "javascript:getGraph([["A",2]],300)".
        final String loadUrl =  "javascript:getGraph(" + array.toString() + "," +  String.valueOf(this.altura)+ ")";
           
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {

        	 @Override
	     	 public void run() { 
	        	mAppView.loadUrl(loadUrl);
        	 } 
        };

        mainHandler.post(myRunnable); 
    }
}
