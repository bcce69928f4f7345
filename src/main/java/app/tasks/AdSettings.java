/*
 * Declares a settings object's reads and writes: version, consent, state and load flags, request
 * config, time, token, numeric codes, debug and test modes, key–value pairs, a reset and a JSON
 * form.
 */
package app.tasks;

import com.google.android.gms.internal.ads.tk;

import org.json.JSONObject;

public interface AdSettings {

	int getVersion();

	boolean isConsentGiven();
	
	int getState();
	
	boolean isLoaded();
	
	tk getRequestConfig();
	
	long getTime();
	
	String getToken();
	
	void setDebugMode(boolean active);
	
	void setTestMode(boolean active);
	
	void setLevel(int level);
	
	void setOptOut(boolean optOut);
	
	void setCode(int code);
	
	void setStatus(int status);
	
	void setToken(String token);
	
	void setTimestamp(long timestamp);
	
	void setPair(String key, String value, boolean app);
	
	void reset();
	
	JSONObject toJson();
	
}
