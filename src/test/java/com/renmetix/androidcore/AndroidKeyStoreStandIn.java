// Stands in for the device's AndroidKeyStore under Robolectric: the JVM has no "AndroidKeyStore"
// security provider, which EncryptedSharedPreferences and EncryptedFile need for their master key.
// This provider keeps AES keys in memory (a PKCS12 key store) and generates them with the JDK, so
// the app's encryption runs for real in tests.
package com.renmetix.androidcore;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The JCA creates Store and AesKeyGenerator from the class names registered below, so both must
 * stay public static classes with no-argument constructors.
 */
public final class AndroidKeyStoreStandIn extends Provider {
  /**
   * Every entry is written and read with this empty password, whatever the caller passes, so a
   * lookup finds a key stored under any other password.
   */
  private static final char[] NO_PASSWORD = new char[0];
  /**
   * Every Store instance and every generator share this one store for the whole JVM, so a
   * generated key is visible through KeyStore.getInstance("AndroidKeyStore") and stays there for
   * later tests in the same process.
   */
  private static final KeyStore STORE;

  static {
    try {
      // Loading with a null stream makes an empty store; a KeyStore that was never loaded throws
      // KeyStoreException from its methods.
      STORE = KeyStore.getInstance("PKCS12");
      STORE.load(null, null);
    } catch (Exception e) {
      // Thrown from the static initializer, this makes the class fail to initialize, so install()
      // fails too.
      throw new IllegalStateException(e);
    }
  }

  public AndroidKeyStoreStandIn() {
    super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android key store");
    // A KeyGenerator for "AES" reaches AesKeyGenerator only when the caller names this provider,
    // as in KeyGenerator.getInstance("AES", "AndroidKeyStore").
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.AES", AesKeyGenerator.class.getName());
  }

  /** Registers the provider once per JVM. */
  public static synchronized void install() {
    // The lookup by name makes repeated calls add the provider only once.
    if (Security.getProvider("AndroidKeyStore") == null) {
      Security.addProvider(new AndroidKeyStoreStandIn());
    }
  }

  /** The key store: entries are the generated secret keys, by alias. */
  public static final class Store extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password)
        throws NoSuchAlgorithmException, UnrecoverableKeyException {
      try {
        // The caller's password is ignored.
        return STORE.getKey(alias, NO_PASSWORD);
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      // The store holds only secret keys, so no alias has certificates.
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
      // This is the time of the call, not the time the entry was stored.
      return new Date();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
        throws KeyStoreException {
      STORE.setKeyEntry(alias, key, NO_PASSWORD, chain);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      // Only Key objects can be stored; raw encoded key bytes are refused.
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
      STORE.deleteEntry(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      try {
        return STORE.aliases();
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      try {
        return STORE.containsAlias(alias);
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public int engineSize() {
      try {
        return STORE.size();
      } catch (KeyStoreException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      // Certificate entries are refused, so every alias that exists names a key entry.
      return engineContainsAlias(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {}

    @Override
    public void engineLoad(InputStream stream, char[] password) {}
  }

  /** Generates an AES key of the requested size and stores it under the spec's alias. */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    /**
     * Set only by the AlgorithmParameterSpec init, which must come before engineGenerateKey; the
     * other two inits throw.
     */
    private KeyGenParameterSpec spec;

    @Override
    protected void engineInit(SecureRandom random) {
      throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // Any spec other than a KeyGenParameterSpec fails here with ClassCastException.
      spec = (KeyGenParameterSpec) params;
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected SecretKey engineGenerateKey() {
      try {
        // The provider is named so that the request cannot resolve back to this provider's own AES
        // generator.
        KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
        // The size comes from the spec: a spec of 256 bits gives a 256-bit AES key.
        generator.init(spec.getKeySize());
        SecretKey key = generator.generateKey();
        // The key is stored under the spec's alias, so a later engineGetKey(alias) returns this
        // same key; generating again under the same alias replaces it.
        STORE.setKeyEntry(spec.getKeystoreAlias(), key, NO_PASSWORD, null);
        return key;
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
