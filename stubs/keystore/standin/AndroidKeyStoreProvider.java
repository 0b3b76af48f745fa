// Stand-in for the device's Android Keystore (the host has none): a security provider named
// "AndroidKeyStore" whose KeyStore keeps secret keys in a file in the app's private storage.
package keystore.standin;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    final File file;

    AndroidKeyStoreProvider(File file) {
        super(NAME, 1.0, "Android Keystore stand-in");
        this.file = file;
        putService(new Service(this, "KeyStore", NAME, Spi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new Spi(AndroidKeyStoreProvider.this.file);
            }
        });
    }

    /** Keys live as "alias=algorithm:Base64(key)" lines. */
    static final class Spi extends KeyStoreSpi {
        private final File file;
        private final Properties keys = new Properties();

        Spi(File file) {
            this.file = file;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            keys.clear();
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    keys.load(in);
                }
            }
        }

        private void save() throws KeyStoreException {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                keys.store(out, null);
            } catch (IOException e) {
                throw new KeyStoreException(e);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            String value = keys.getProperty(alias);
            if (value == null) return null;
            int colon = value.indexOf(':');
            return new SecretKeySpec(Base64.decode(value.substring(colon + 1), Base64.NO_WRAP), value.substring(0, colon));
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            Key key = engineGetKey(alias, null);
            return key == null ? null : new KeyStore.SecretKeyEntry((SecretKey) key);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam) throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) throw new KeyStoreException("Only secret keys are kept");
            engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            keys.setProperty(alias, key.getAlgorithm() + ":" + Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            save();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            keys.remove(alias);
            save();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return keys.containsKey(alias) ? new Date(file.lastModified()) : null;
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.stringPropertyNames());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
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
        public void engineStore(OutputStream stream, char[] password) throws IOException {
            throw new UnsupportedOperationException("Can not serialize AndroidKeyStore to OutputStream");
        }
    }
}
