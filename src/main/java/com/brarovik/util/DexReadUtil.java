/*
 * Turns a star-delimited text report into a JSON string. FileToListWithBufferedReader loads a file
 * as one string per line. parseProducts walks those lines in order, fills a machine record, its
 * totals and product records held in static fields, then serialises dexBean with Gson. The fields
 * are static, so state carries between calls: productList keeps growing, and the machine and
 * product objects from a previous call stay referenced.
 */
package com.brarovik.util;

import app.dex.BaseFragment;
import app.dex.CashChangeDialog;
import app.dex.ControlBoard;
import app.dex.ResultKt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

public class DexReadUtil {
    //****************************DEX数据转JSON*************************************

    static List<CashChangeDialog> productList = new ArrayList<>();
    static ResultKt merchineBean;
    static ControlBoard controlBoard;
    static CashChangeDialog product;
    static BaseFragment dexBean = new BaseFragment();

    /**
     * Lines must come in order: a machine line before its totals line, and a product header before
     * its detail and closing lines, or the setter call hits null. Each split on "\\*" escapes the
     * star because split takes a regex, and a line with too few fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String parseProducts(List<String> strings) {
        //循环解析一维数组
        for (String one : strings) {
            //解析机器信息
            if (one.startsWith("")) {
                merchineBean = new ResultKt();
                String[] b = one.split("\\*");
                merchineBean.setShopId(b[1]);
                merchineBean.setShopCode(b[2]);
                merchineBean.setLastReportTime(b[3]);
                //解析其他信息
            } else if (one.startsWith("")) {
                controlBoard = new ControlBoard();
                String[] c = one.split("\\*");
                controlBoard.setEndTransactionAmount(c[1]);
                controlBoard.setEndRefundAmount(c[2]);
                controlBoard.setEndCashAmount(c[3]);
                merchineBean.setOtherInfo(controlBoard);
            } else if (one.startsWith("")) {//解析产品信息
                product = new CashChangeDialog();//新建商品对象
                // For "X*12*3.50" the split gives ["X","12","3.50"]; element 0, the line's tag, is
                // skipped, so number becomes 12 and price 3.50.
                String[] d = one.split("\\*");
                product.setNumber(d[1]);
                product.setPrice(d[2]);
                //解析子产品信息
            } else if (one.startsWith("")) {
                //使用*号分割该商品的信息
                String[] e = one.split("\\*");
                product.setVendExceptionVersion(e[1]);
                product.setGoodDate(e[2]);
            } else if (one.startsWith("")) {
                //使用*号分割该商品的信息
                String[] f = one.split("\\*");
                product.setExceptionDetail(f[1]);
            } else if (one.startsWith("")) {
                //该行数据不需要解析
            } else if (one.startsWith("")) {
                //使用*号分割该商品的信息
                String[] g = one.split("\\*");
                // Overwrites the number set from the header line with this line's field.
                product.setNumber(g[1]);
                product.setDealPrice(g[2]);
                //一个商品解析结束，把商品添加到列表中
                productList.add(product);
                //这时一个商品循环结束 所以对商品变量清空
                product = null;
            }
        }
        //添加到主类中
        dexBean.setCode(merchineBean);
        //再转Json
        Gson gson = new Gson();
        String str = gson.toJson(dexBean);
        return str;
    }

    /**
     * 读取文档 到一维数组
     */
    public static List<String> FileToListWithBufferedReader(String fileReadPath) {
        List<String> list = new ArrayList<String>();
        // try-with-resources closes the reader even when readLine throws.
        try (BufferedReader br = new BufferedReader(new FileReader(fileReadPath))) {
            String s = null;
            while ((s = br.readLine()) != null) {
                list.add(s);
            }
        } catch (IOException e) {
            // A read error is only logged and the lines read before it are returned, so a missing
            // file yields an empty list.
            e.printStackTrace();
        }
        return list;
    }
}
