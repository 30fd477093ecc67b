package xyz.bradador;

/**
 * Data for one card. With pid "42" and product "phones", the redirect path is
 * /redirect.php?id=42&product=phones.
 */
public class Suggestion {
    String title;
    String makeModel;
    String price;
    String redirectUrl;
    String pid;
    String productType;
    String hasIdentifiers;

    /**
     * Note the order: productType comes before pid.
     */
    public Suggestion(String title, String makeModel, String price, String productType, String pid, String hasIdentifiers) {
        this.title = title;
        this.makeModel = makeModel;
        this.price = price;
        this.redirectUrl =  "/redirect.php?id=" + pid + "&product=" + productType;
        this.pid = pid;
        this.productType = productType;
        this.hasIdentifiers = hasIdentifiers;
    }
}
