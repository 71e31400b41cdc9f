package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the page URL of the web view page, so the view loads it again after recreation.
 */
public class CardDetailQaViewModel extends ViewModel {
    private final MutableLiveData<String> url = new MutableLiveData<>();

    public LiveData<String> getUrl() {
        return url;
    }

    public void setUrl(String pageUrl) {
        url.setValue(pageUrl);
    }
}
