/*
 * Registers a security provider named AndroidKeyStore that offers two services backed by one
 * static map: a KeyStore that reads entries from the map, and an AES KeyGenerator that writes each
 * new key into it. Because both share the map, a key made with KeyGenerator.getInstance("AES",
 * provider) and a KeyGenParameterSpec can later be read by alias through
 * KeyStore.getInstance("AndroidKeyStore"). The generator must be initialised with such a spec
 * before generateKey, since the alias comes only from that spec. Keys live in memory only: loading
 * reads no stream, storing is refused, and an entry goes away only when it is deleted.
 */
package com.torletor.customer;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's key store ("AndroidKeyStore"), which Robolectric lacks: it makes an AES key for the
 * alias of a KeyGenParameterSpec and holds it for the run, outside the app's files.
 */
public final class KeyStoreDevice extends Provider {
    /**
     * Static, so every Keys and Generator instance sees the same entries. ConcurrentHashMap lets
     * tests on different threads read and write without extra locking, and it rejects a null
     * alias. Generating a key before engineInit has set an alias therefore throws.
     */
    private static final Map<String, Key> keys = new ConcurrentHashMap<>();

    public KeyStoreDevice() {
        super("AndroidKeyStore", "1.0", "the device's key store");
        // The security framework creates these classes by reflection from the names given here, so
        // each needs a public no-argument constructor.
        put("KeyStore.AndroidKeyStore", Keys.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** The keys by alias. */
    public static final class Keys extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored. An alias that was never generated, or that has been
            // deleted, gives null.
            return keys.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry here is a secret key, so this matches engineContainsAlias, and
            // engineIsCertificateEntry is always false.
            return keys.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        /**
         * There is nothing to read. KeyStore.load(null) only marks the store as loaded and leaves
         * keys made earlier in the run in place.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No certificates are held, because only secret keys are ever stored.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Keys enter the map only through Generator, so importing one is refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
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
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }

    /** Makes a 256-bit AES key under the spec's alias. */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The cast throws ClassCastException for any other kind of spec. Only the alias is
            // kept from the spec, and the SecureRandom passed in goes unused.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("the key store needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("the key store needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes make a 256-bit AES key. The bytes come from a fresh SecureRandom,
            // not the one given to engineInit.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // The key is stored before it is returned. Generating again under the same alias
            // replaces the earlier key.
            keys.put(alias, key);
            return key;
        }
    }
}
