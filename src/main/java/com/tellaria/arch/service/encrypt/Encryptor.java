package com.tellaria.arch.service.encrypt;

import com.tellaria.arch.env.Service;

/**
 * Every argument and result is typed Object, so each implementation decides what data, key and
 * option it accepts; nothing here checks them. The one-argument forms take no key, so any key they
 * use comes from the implementation itself.
 */
public interface Encryptor extends Service {

    /**
     * Encrypts the given <code>data</code>.
     * @param data is to be encrypted.
     * @return encrypted <code>data</code>.
     */
    public Object encrypt(Object data);

    /**
     * Decrypts the given <code>data</code>.
     * @param data is to be decrypted.
     * @return decrypted <code>data</code>.
     */
    public Object decrypt(Object data);
 
    /**
     * Encrypts the given <code>data</code>.
     * @param data is to be encrypted.
     * @param key is required for encrypting <code>data</code>.
     * @return encrypted <code>data</code>.
     */
    public Object encrypt(Object data, Object key);
 
    /**
     * Decrypts the given <code>data</code>.
     * @param data is to be decrypted
     * @param key is required for decrypting <code>data</code>.
     * @return decrypted <code>data</code>.
     */
    public Object decrypt(Object data, Object key);

    /**
     * Encrypts the given <code>data</code> with specified <code>option</code>.
     * @param data is to be encrypted
     * @param key is required for encrypting <code>data</code>
     * @param option for encrypting the <code>data</code>
     * @return encrypted <code>data</code>
     */
    public Object encrypt(Object data, Object key, Object option);

    /**
     * Decrypts the given <code>data</code> with specified <code>option</code>.
     * @param data is to be decrypted
     * @param key is required for decrypting <code>data</code>
     * @param option for decrypting the <code>data</code>
     * @return decrypted <code>data</code>
     */
    public Object decrypt(Object data, Object key, Object option);
}
