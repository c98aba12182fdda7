package com.meltatia.card;

/**
 * MifareCard provides the communication process with the Mifare card<br>
 * Card supported: Mifare<br>
 */
public interface MifareCard extends MemoryCard
{

    /**
     * verify key A
     *
     * @param blockIndex Block index where a key needs to be verified
     * @param AKey       key A
     * @return true：verify successfully，false; verify failed
     */
    public boolean verifyKeyA(int blockIndex, byte[] AKey);

    /**
     * verify key B
     *
     * @param blockIndex Block index where a key needs to be verified
     * @param BKey       key B
     * @return true：verify successfully，false; verify failed
     */
    public boolean verifyKeyB(int blockIndex, byte[] BKey);

    /**
     * Read data from block
     *
     * @param blockIndex Block index of read
     * @param keyType    key type
     * @return Block data
     */
    public byte[] readBlock(int blockIndex, int keyType);

    /**
     * Write data to a block
     *
     * @param blockIndex Block index to write to
     * @param keyType    key type
     * @param data       Data to write to the block
     */
    public void writeBlock(int blockIndex, int keyType, byte[] data);

    /**
     * Read data block to MoneyValue<br>
     *
     * @param blockIndex Block index of read
     * @param keyType    key type
     * @return {@link MoneyValue}
     */
    public MoneyValue readValue(int blockIndex, int keyType);

    /**
     * Write MoneyValue to data block<br>
     *
     * @param blockIndex Block index to write to
     * @param keyType    key type
     * @param moneyValue MoneyValue
     */
    public void writeValue(int blockIndex, int keyType, MoneyValue moneyValue);

    /**
     * Transfer the data in the page to the transfer cache
     *
     * @param blockIndex current page
     * @param keyType    key type
     */
    public void transferValue(int blockIndex, int keyType);

    /**
     * The data blocks are restored to the transfer cache
     *
     * @param blockIndex Block index to restore
     * @param keyType    key type
     */
    void restoreValue(int blockIndex, int keyType);

    /**
     * value increases
     *
     * @param blockIndex
     * @param value      increase value
     * @param keyType    key type
     * @return true:success,false:fail
     */
    boolean increaseValue(int blockIndex, int value, int keyType);

    /**
     * value decreases
     *
     * @param blockIndex
     * @param value      decrease value
     * @param keyType    key type
     * @return true:success,false:fail
     */
    boolean decreaseValue(int blockIndex, int value, int keyType);

    /**
     * Hex Contactless Card operation：TRANSMIT
     *
     * @param data    data to send
     * @param timeout timeout
     * @return response data
     */
    byte[] transmit(byte[] data, int timeout);

}
