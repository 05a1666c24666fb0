// Stand-in for the OSS SDK's service object: where the objects live and how requests are signed.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.RequestSigner;

public class StorageService {
  private final String endpoint;
  private final AuthenticationType authenticationType;
  private final RequestSigner signer;
  private final String securityToken;

  /**
   * @param endpoint base address ending in "/"; an object is at endpoint + bucket + "/" + key
   * @param authenticationType ORIGIN_AKSK: the signer holds a fixed key pair; FEDERATION_TOKEN:
   *          the signer holds a temporary key pair and securityToken goes out as
   *          x-oss-security-token (signed with the other x-oss-* headers)
   * @param securityToken the temporary key's token, or null for ORIGIN_AKSK
   */
  public StorageService(String endpoint, AuthenticationType authenticationType,
      RequestSigner signer, String securityToken) {
    this.endpoint = endpoint;
    this.authenticationType = authenticationType;
    this.signer = signer;
    this.securityToken = securityToken;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public AuthenticationType getAuthenticationType() {
    return authenticationType;
  }

  public RequestSigner getSigner() {
    return signer;
  }

  public String getSecurityToken() {
    return securityToken;
  }
}
