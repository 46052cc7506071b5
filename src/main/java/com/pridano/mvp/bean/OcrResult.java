package com.pridano.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文字识别结果:words_result_num 行,每行文字及四个顶点(左上、右上、右下、左下,图片像素)
 */
public class OcrResult implements Serializable {

    private int words_result_num;
    private List<WordsResult> words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<WordsResult> getWords_result() {
        return words_result;
    }

    public static class WordsResult implements Serializable {
        private String words;
        private List<Vertex> vertexes_location;

        public String getWords() {
            return words;
        }

        public List<Vertex> getVertexes_location() {
            return vertexes_location;
        }
    }

    public static class Vertex implements Serializable {
        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
