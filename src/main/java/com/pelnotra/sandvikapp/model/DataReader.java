package com.pelnotra.sandvikapp.model;

import android.content.Context;
import android.util.Log;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a downloaded catalogue spreadsheet into one map per row, keyed by the header row's texts.
 */
public class DataReader {

    private Context context;

    public DataReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the first sheet in row order. The header row is the first map; blank cells are left
     * out, and each value is the text the cell shows, so a whole number 89 gives "89".
     */
    public ArrayList<HashMap<String, String>> readXLSXFile(File file) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try {
            InputStream inputStream = new FileInputStream(file);
            Workbook workbook = new XSSFWorkbook(inputStream);
            Sheet sheet = workbook.getSheetAt(0);
            Row header = sheet.getRow(sheet.getFirstRowNum());
            for (Row row : sheet) {
                HashMap<String, String> map = new HashMap<>();
                for (Cell cell : row) {
                    String value = formatter.formatCellValue(cell);
                    Cell headerCell = header.getCell(cell.getColumnIndex());
                    if (!value.isEmpty() && headerCell != null) {
                        map.put(formatter.formatCellValue(headerCell), value);
                    }
                }
                rows.add(map);
            }
            workbook.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e("DataReader", "Could not read " + file, e);
        }
        return rows;
    }
}
