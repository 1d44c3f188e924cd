package com.selrovan.usersdk.security;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

final class HashPinningTrustManager implements X509TrustManager {
    private static final int[] KNOWN_HASHES = new int[]{1373588620};
    private X509TrustManager delegate = null;

    public HashPinningTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        TrustManager[] trustManagers = factory.getTrustManagers();
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.delegate = (X509TrustManager)trustManagers[0];
    }

    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length <= 0) {
            throw new CertificateException();
        } else {
            this.delegate.checkServerTrusted(chain, authType);
            // Only accept a leaf certificate whose issuer and subject names hash to a known value
            X509Certificate cert = chain[0];
            X500Principal issuer = cert.getIssuerX500Principal();
            X500Principal subject = cert.getSubjectX500Principal();
            int certHashCode = (issuer.getName() + subject.getName()).hashCode();
            boolean isHashAccepted = false;
            int[] hashAccepted = KNOWN_HASHES;
            int length = hashAccepted.length;
            for (int index = 0; index < length; ++index) {
                int hashValue = hashAccepted[index];
                if (hashValue == certHashCode) {
                    isHashAccepted = true;
                    break;
                }
            }

            if (!isHashAccepted) {
                throw new CertificateException();
            }
        }
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
