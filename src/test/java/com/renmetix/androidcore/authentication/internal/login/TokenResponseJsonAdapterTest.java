/*
 * Checks how Moshi's adapter for TokenResponse parses the sign-in server's token JSON: the fields
 * it reads, a null magazine that it accepts, and a token that must be present and non-null.
 */
package com.renmetix.androidcore.authentication.internal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenResponseJsonAdapterTest {
  private final JsonAdapter<TokenResponse> adapter = new Moshi.Builder().build().adapter(TokenResponse.class);

  @Test
  public void readsTheSignInServersTokenAnswer() throws Exception {
    // The unknown "extra" field must be skipped without an error, and the explicit null magazine
    // must come through as null.
    TokenResponse response = adapter.fromJson(
        "{\"token\":\"t-1\",\"apiKey\":\"k\",\"magazine\":null,\"loginURL\":\"http://127.0.0.1/login\",\"extra\":1}");
    assertEquals("t-1", response.getToken());
    assertEquals("k", response.getApiKey());
    assertNull(response.getMagazine());
    assertEquals("http://127.0.0.1/login", response.getLoginURL());
  }

  @Test
  public void anAnswerWithoutTokenIsRefused() {
    // Both a missing token and an explicit null token must raise JsonDataException, not give a
    // response with a null token.
    assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"apiKey\":\"k\"}"));
    assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"token\":null}"));
  }
}
