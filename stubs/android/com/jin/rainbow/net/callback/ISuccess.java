/* Stand-in for com.jin.rainbow's REST callback (see RestClient). */
package com.jin.rainbow.net.callback;

public interface ISuccess {

    void onSuccess(String response);
}
